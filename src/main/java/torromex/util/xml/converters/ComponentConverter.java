/*
 * Converts circuit components to and from XML using descriptions loaded from a bundled resource.
 * The constructor parses that resource, prepares an XPath that selects a component entry by name,
 * and reads the base package path. getComponentDescription then finds and caches one
 * ComponentDescription per name. Export looks a component up by its lowercased simple class name
 * and import by the element's type attribute, and both hand the attribute work to the description.
 */
package torromex.util.xml.converters;

import java.util.HashMap;
import java.util.logging.Level;

import torromex.TorroMex;
import torromex.components.Component;
import torromex.graph.EdgeContainer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * This class is a converter between the component representation in the graph
 * and xml. It uses the torromex.xml file, describing the class
 * name and the parameter list of each component.
 */
public class ComponentConverter implements EdgeConverter<Component> {

  protected static final String DESCRFILE="/torromex/torromex.xml";

  protected Document doc;
  protected String basepath;
  protected XPath compPath;
  /**
   * Filled lazily by getComponentDescription, so each name is parsed from the document once;
   * failed lookups are not stored and are retried on the next call.
   */
  protected HashMap<String, ComponentDescription> cache=
            new HashMap<String, ComponentDescription>();
  

  public ComponentConverter() throws ComponentDescriptionException {
    try {
      doc=new SAXBuilder().build(ComponentConverter.class.
                                 getResource(DESCRFILE));
      compPath=XPath.newInstance("/torromex/components/component"+
                                 "[@name=$compname]");
      XPath basePath=XPath.newInstance("/torromex/components/@basepath");
      // Read once; parseElement prefixes it to each component's path attribute to form the class
      // name.
      basepath=basePath.valueOf(doc);
    }

    catch(Exception ex) {
      String msg="Could not load and parse description file "+DESCRFILE;
      TorroMex.LOGGER.log(Level.SEVERE, msg, ex);
      // Any exception while loading or querying the description is logged and rethrown as a
      // ComponentDescriptionException with the cause attached.
      throw new ComponentDescriptionException(msg, ex);
    }    
  }

  protected ComponentDescription getComponentDescription(String compname)
            throws ComponentDescriptionException {
    if (!cache.containsKey(compname)) {
      // The XPath instance is shared, so its variable is rebound to the requested name before each
      // query.
      compPath.setVariable("compname", compname);
      try {
        Element comp=(Element) compPath.selectSingleNode(doc);
        if (comp==null)
          throw new ComponentDescriptionException("No component description"+
                                                  " found for "+compname);
        cache.put(compname, ComponentDescription.parseElement(basepath, comp));
      }
      catch(JDOMException ex) {
        throw new ComponentDescriptionException("Unable to parse component"+
                                                " description for "+compname,
                                                ex);
      }

    }
    return cache.get(compname);
  }

  public <N> void exportEdge(Element parent,
                   EdgeContainer<Component, N> e)
                   throws ConverterException {
    Component c=e.getE();
    // For example, a class named Resistor is looked up as "resistor", which must match a name
    // attribute in the description file.
    String className=c.getClass().getSimpleName().toLowerCase();
    parent.addContent(getComponentDescription(className).exportComponent(c));
  }


  public Component importEdge(Element e)
              throws ConverterException, JDOMException {
    String className=e.getAttributeValue("type");
    // The type attribute must already be in the lowercased form that exportEdge produces, because
    // the lookup is an exact string match.
    return getComponentDescription(className).createComponent(e); 
  }

  public static class ComponentDescriptionException extends ConverterException {

    public ComponentDescriptionException(String msg) {
      super(msg);
    }

    public ComponentDescriptionException(String string, Throwable thrwbl) {
      super(string, thrwbl);
    }
    
  }

}
