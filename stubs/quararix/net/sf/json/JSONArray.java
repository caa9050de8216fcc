// Stand-in for the quararix platform's JSON array, handed on to org.json's.
package quararix.net.sf.json;

public class JSONArray extends org.json.JSONArray {
	public JSONArray() {
	}

	public JSONArray(String source) {
		super(source);
	}
}
