// Stand-in for the quararix platform's state module: one session held in memory, with a settable current user.
package quararix.state;

import java.util.HashMap;
import java.util.Map;

public class MemoryStateModule implements IStateModule {
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private User currentUser;

	public Object getSessionAttribute(String name) {
		return attributes.get(name);
	}

	public void setSessionAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void removeSessionAttribute(String name) {
		attributes.remove(name);
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}
}
