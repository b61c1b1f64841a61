/*
 * Contract for writing a node's content into its GraphML node element and for creating a node from
 * such an element.
 */
package torromex.util.xml.converters;

import org.jdom.Element;
import org.jdom.JDOMException;

public interface NodeConverter<N> {

  public void exportNode(Element parent, N e) throws ConverterException;

  public N importNode(Element e) throws JDOMException, ConverterException;

}
