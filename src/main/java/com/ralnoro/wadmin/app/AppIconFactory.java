package com.ralnoro.wadmin.app;

import javax.swing.Icon;

import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractIconFactory;
import com.ralnoro.workspace.models.SimpleObject;

/**
 * The icons of the ETL designer: the icon of each type of transformation and of each kind of object. The
 * image of a transformation type is named by the key "Transform.&lt;type&gt;.image" of this package's bundle,
 * that of an object by "Object.&lt;class&gt;.image"; a type without its own image gets the generic one.
 */
public class AppIconFactory extends WsAbstractIconFactory
{
  private static final int ICON_SIZE = 16;
  private static final AppIconFactory s_instance = new AppIconFactory();
  private static WAdminResource bundle = WAdminResource.getBundle(AppIconFactory.class);

  protected AppIconFactory()
  {
  }

  /** The icon factory of the application. */
  public static AppIconFactory getAppInstance()
  {
    return s_instance;
  }

  /** The icon factory of the application (the same as {@link #getAppInstance()}). */
  public static AppIconFactory getInstance()
  {
    return s_instance;
  }

  /** The icon of a type of transformation. */
  public Icon getIconForTransformation(String type)
  {
    return imageFor("Transform." + type + ".image");
  }

  /** The icon of an object, chosen by the kind (simple class name) of the object. */
  public Icon getIconForSimpleObject(SimpleObject object)
  {
    if (object == null)
      return null;
    return imageFor("Object." + object.getClass().getSimpleName() + ".image");
  }

  private Icon imageFor(String key)
  {
    String name = bundle.getRawString(key);
    if (name == null)
      name = bundle.getRawString("Generic.image");
    return getIcon(name, ICON_SIZE);
  }
}
