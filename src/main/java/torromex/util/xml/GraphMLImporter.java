/*
 * Reads GraphML back into a graph built by a GraphFactory. fromFile and fromInputStream parse the
 * document and require a graphml root with a graph child, and fromElement does the conversion.
 * Each node element is turned into a node by the node converter and indexed by its id, and the
 * graph is created from all the nodes at once. The component child of each edge is then converted
 * and attached between the nodes named by its source and target. An edge with an unknown endpoint
 * is logged and skipped, so it does not fail the import.
 */
package torromex.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;

import torromex.TorroMex;
import torromex.graph.Graph;
import torromex.graph.GraphFactory;
import torromex.util.xml.converters.ConverterException;
import torromex.util.xml.converters.EdgeConverter;
import torromex.util.xml.converters.NodeConverter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;

/**
 * GraphMLImporter is used to import graphs from GraphML format. Use
 * fromFile to read an existing file and fromElement to load a graph
 * from an xml element.
 * 
 */
public class GraphMLImporter<N,E,G extends Graph<N,E>> {

  private NodeConverter<N> nodeImporter;
  private EdgeConverter<E> edgeImporter;
  private GraphFactory<N, E, G> gf;
  
  /**
   * Initializes GraphImporter to use a specific NodeImporter and
   * EdgeExporter for node and components in graphml format.
   */
  public GraphMLImporter(NodeConverter<N> nodeImporter,
                         EdgeConverter<E> edgeImporter,
                         GraphFactory<N,E,G> gf) {
    this.nodeImporter=nodeImporter;
    this.edgeImporter=edgeImporter;
    this.gf=gf;
  }

  /**
   * Parses a graph file in GraphML format and tries to load
   */
  public G fromFile(File file)
         throws JDOMException, IOException, ConverterException {
    FileInputStream fIS=new FileInputStream(file);
    try {
      return fromInputStream(fIS);
    } finally {
      fIS.close();
    }
  }

  /**
   * Parses a graph from an stream in GraphML format and tries to load
   */
  public G fromInputStream(InputStream iS)
         throws JDOMException, IOException, ConverterException {
    SAXBuilder builder=new SAXBuilder();
    // Do not resolve external entities or DTDs from untrusted input
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document doc=builder.build(iS);
    Element root=doc.getRootElement();
    // Any other root name, or a graphml root without a graph child, ends in the ConverterException
    // below.
    if (root.getName().equals("graphml")) {
      Element graph=root.getChild("graph");
      if (graph!=null)
        return fromElement(graph);
    }
    throw new ConverterException("Invalid document structure");
  }

  /**
   * Returns a graph as read from the graph element.
   */
  public G fromElement(Element graph) throws JDOMException, ConverterException {
    HashMap<String,N> nodeMap=new HashMap<String,N>();
    List<Element> nodes=graph.getContent(new ElementFilter("node"));
    TorroMex.LOGGER.info("Import has "+nodes.size()+" nodes");
    for(Element node: nodes) {
      N n=nodeImporter.importNode(node);
      // A repeated id replaces the earlier node in the map, so only the last node with that id
      // reaches the graph.
      nodeMap.put(node.getAttributeValue("id"),n);
    }
    // The factory gets the nodes as an array of its own node type, made by reflection from
    // gf.getNodeType(). The array follows HashMap iteration order, not document order.
    G g=gf.create(nodeMap.values().toArray(
                  (N[]) Array.newInstance(gf.getNodeType(),0)));
    List<Element> edges=graph.getContent(new ElementFilter("edge"));
    TorroMex.LOGGER.info("Import has "+edges.size()+" edges");
    for(Element edge: edges) {
      // The component is converted before the endpoint check, so an edge that is later skipped
      // still has its component built.
      E e=edgeImporter.importEdge(edge.getChild("component"));
      N tail=nodeMap.get(edge.getAttributeValue("source"));
      N head=nodeMap.get(edge.getAttributeValue("target"));
      if ((tail!=null)&&(head!=null))
        g.addEdge(tail,head, e);
      else
        TorroMex.LOGGER.info("Edge ignored due to unknown node(s)");
    }
    return g;
  }

}
