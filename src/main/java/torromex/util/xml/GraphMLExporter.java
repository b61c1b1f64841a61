/*
 * Writes a graph as GraphML through JDOM. toFile opens a stream, toOutputStream wraps the graph
 * element in a graphml root and pretty-prints it, and toGraphElement builds that element. All
 * nodes are written first, each with an id made of "n" plus the graph's node number, and each edge
 * then refers to those ids for its tail and head. The node and edge converters add any per-item
 * content, so one exporter serves any node and edge types.
 */
package torromex.util.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import torromex.graph.EdgeContainer;
import torromex.graph.Graph;
import torromex.util.xml.converters.ConverterException;
import torromex.util.xml.converters.EdgeConverter;
import torromex.util.xml.converters.NodeConverter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class will export a graph to GraphML format.
 */
public class GraphMLExporter<N,E> {

  protected NodeConverter<N> nodeExporter;
  protected EdgeConverter<E> edgeExporter;

  /**
   * Initializes an exporter which uses a specific node and edge exporter
   */
  public GraphMLExporter(NodeConverter<N> nodeExporter,
                         EdgeConverter<E> edgeExporter) {
    this.nodeExporter=nodeExporter;
    this.edgeExporter=edgeExporter;
  }

  /**
   * Exports to the given file
   */
  public void toFile(File file, Graph<N, E> g)
             throws IOException, ConverterException {
    FileOutputStream fOS=new FileOutputStream(file);
    try {
      toOutputStream(fOS, g);
    } finally {
      fOS.close();
    }
  }

  /**
   * Exports the graph to the GraphML format
   */
  public void toOutputStream(OutputStream oS, Graph<N, E> g)
         throws ConverterException, IOException {
    Element graphML=new Element("graphml").addContent(toGraphElement(g));
    XMLOutputter xmlO=new XMLOutputter(Format.getPrettyFormat());
    xmlO.output(new Document(graphML), oS);
  }

  /**
   * Returns a JDOM element containing a graph description in GraphML format
   */
  public Element toGraphElement(Graph<N,E> g) throws ConverterException {
    Element graphEl=new Element("graph");
    // Every edge is marked directed, with its tail as source and its head as target.
    graphEl.setAttribute("edgedefault", "directed");
    for(N n: g.getNodes()) {
      Element node=new Element("node");
      // For example, node number 3 gets id "n3", and the importer resolves edge endpoints through
      // these strings.
      node.setAttribute("id", "n"+g.nodeNumber(n));
      nodeExporter.exportNode(node, n);
      graphEl.addContent(node);
    }
    for(EdgeContainer<E,N> ec: g.getEdgeList()) {
      Element edge=new Element("edge");
      edge.setAttribute("source", "n"+g.nodeNumber(ec.getTail()));
      edge.setAttribute("target", "n"+g.nodeNumber(ec.getHead()));
      // The edge converter writes its content into the edge element before that element is
      // attached to the graph.
      edgeExporter.exportEdge(edge,ec);
      graphEl.addContent(edge);
    }
    return graphEl;
  }

}
