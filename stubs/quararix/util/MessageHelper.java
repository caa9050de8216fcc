// Stand-in for the quararix platform's message texts: a class's texts are read from the messages.properties
// of its package or, where there is none, of the nearest enclosing package.
package quararix.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageHelper {
	private final ResourceBundle bundle;

	private MessageHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static MessageHelper getInstance(Class<?> clazz) {
		for (String pkg = clazz.getPackage().getName();; pkg = pkg.substring(0, pkg.lastIndexOf('.'))) {
			try {
				return new MessageHelper(ResourceBundle.getBundle(pkg + ".messages"));
			} catch (MissingResourceException e) {
				if (pkg.indexOf('.') < 0) throw e;
			}
		}
	}

	public String getMessage(String key) {
		return bundle.getString(key);
	}
}
