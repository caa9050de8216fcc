// Stand-in for the quararix platform's state module: the current user's session.
package quararix.state;

public interface IStateModule {
	Object getSessionAttribute(String name);

	void setSessionAttribute(String name, Object value);

	void removeSessionAttribute(String name);

	User getCurrentUser();
}
