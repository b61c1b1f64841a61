/*
 * Describes how one component class maps to XML: a fully qualified class path plus an ordered list
 * of property names and their primitive types. parseElement builds it from a description element
 * and sorts the properties by their seq attribute, and that order must match a public constructor
 * of the class. createComponent reads each property from a lowercased attribute, converts it and
 * calls that constructor by reflection. exportComponent works the other way, calling a getter
 * named "get" plus each property name.
 */
package torromex.util.xml.converters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import torromex.TorroMex;
import torromex.components.Component;

import org.jdom.Element;

public class ComponentDescription {
  protected String path;
  /**
   * properties and propTypes are parallel lists; addProperty appends to both, so index m always
   * pairs a name with its type.
   */
  protected ArrayList<String> properties=new ArrayList<String>();
  protected ArrayList<Class> propTypes=new ArrayList<Class>();

  public ComponentDescription(String path) {
    this.path=path;
  }

  public void addProperty(String name, Class type) {
    properties.add(name);
    propTypes.add(type);
  }  

  public Component createComponent(Element spec) throws ComponentConverter.ComponentDescriptionException {
    Object[] argVal=new Object[properties.size()];
    try {
      for(int m=0; m<argVal.length; m++)
        argVal[m]=parseProperty(propTypes.get(m),spec.getAttributeValue(properties.
                                                                   get(m).
                                                                   toLowerCase()));
      // The constructor is chosen by the exact sequence of property types; for example, two double
      // properties need a public constructor taking (double, double).
      Constructor constr=Class.forName(path).getConstructor(propTypes.toArray(new Class[0]));
      return (Component) constr.newInstance(argVal);
    } catch(Exception ex) {
      String msg="Unable to create instance of "+path;
      TorroMex.LOGGER.log(Level.SEVERE, msg, ex);
      throw new ComponentConverter.ComponentDescriptionException(msg);
    }
  }
  
  public Element exportComponent(Component c) {
    Element e=new Element("component");
    e.setAttribute("type", c.getClass().getSimpleName().toLowerCase());
    for(String prop: properties) {
      try {
        e.setAttribute(prop.toLowerCase(), getProperty(c,prop));
      }
      catch(Exception ex) {
        // A property whose getter is missing or fails is logged and left out, and export goes on
        // with the remaining attributes.
        TorroMex.LOGGER.log(Level.INFO, "Unable to obtain value for "+prop, ex);
      }
    }
    return e;
  }

  public static String getProperty(Component c, String property)
         throws Exception{
    Method meth=c.getClass().getMethod("get"+property);
    return meth.invoke(c).toString();
  }
  
  public static ComponentDescription parseElement(String basepath, Element e) {
    String path=basepath+"."+e.getAttributeValue("path");
    ComponentDescription cd=new ComponentDescription(path);
    List<Element> props=new ArrayList<Element>(e.getChildren("property"));
    // A seq that is missing or not a number counts as 0, so seq values 2, 1 and none sort as none,
    // 1, 2; the sort is stable, so equal values keep document order. A copy is sorted, so the
    // document keeps its order.
    Collections.sort(props, new SeqComparator());
    for(Element prop: props) {
      cd.addProperty(prop.getAttributeValue("name"), propertyType(prop));
    }
    return cd;
  }

  public static Object parseProperty(Class c, String val) {
    if (c.equals(Double.TYPE))
      return Double.parseDouble(val);
    if (c.equals(Boolean.TYPE))
      return Boolean.parseBoolean(val);
    return null;
  }

  public static Class propertyType(Element e) {
    String type=e.getAttributeValue("type");
    if (type.equals("double"))
      return Double.TYPE;
    if (type.equals("boolean"))
      return Boolean.TYPE;
    return null;
  }

  private static class SeqComparator implements Comparator<Element> {

    public int compare(Element t1, Element t2) {
      int t1seq=0;
      int t2seq=0;
      try {
        t1seq=Integer.parseInt(t1.getAttributeValue("seq"));
      }
      catch (NumberFormatException nfe) {}
      try {
        t2seq=Integer.parseInt(t2.getAttributeValue("seq"));
      }
      catch (NumberFormatException nfe) {}
      return t1seq-t2seq;
    }

  }
  
}
