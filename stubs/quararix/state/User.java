// Stand-in for the quararix platform's user of a session.
package quararix.state;

public class User {
	private final String id;

	public User(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
