/*
 * Contract for writing an edge's value as XML content under a given parent element and for reading
 * it back. Export receives the whole edge container, while import receives a single element.
 */
package torromex.util.xml.converters;

import torromex.graph.EdgeContainer;

import org.jdom.Element;
import org.jdom.JDOMException;

public interface EdgeConverter<E> {

  public <N> void exportEdge(Element parent,
                          EdgeContainer<E, N> e)
                          throws ConverterException;
  
  public E importEdge(Element e) throws ConverterException, JDOMException;
}
