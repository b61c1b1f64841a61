/*
 * Node converter for SimpleNode that stores nothing: export adds no content, and import ignores
 * the element and returns a new node.
 */
package torromex.util.xml.converters;

import torromex.components.SimpleNode;

import org.jdom.Element;

public class SimpleNodeConverter implements NodeConverter<SimpleNode> {

  public SimpleNode importNode(Element e) {
    return new SimpleNode();
  }

  public void exportNode(Element parent, SimpleNode n) {
    // Nothing to do
  }
  
}
