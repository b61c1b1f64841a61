/*
 * Checked exception for failures while converting graphs, nodes or components to or from XML; its
 * constructors mirror those of Exception.
 */
package torromex.util.xml.converters;

public class ConverterException extends Exception {

  public ConverterException(Throwable thrwbl) {
    super(thrwbl);
  }

  public ConverterException(String string, Throwable thrwbl) {
    super(string, thrwbl);
  }

  public ConverterException(String string) {
    super(string);
  }

  public ConverterException() {
  }
  
}
