// Stand-in for the quararix platform's JSON array, handed on to org.json's.
// As the platform's array does, a string holding a JSON array is put as that array.
package quararix.net.sf.json;

public class JSONArray extends org.json.JSONArray {
	@Override
	public org.json.JSONArray put(Object value) {
		if (value instanceof String && ((String) value).startsWith("[") && ((String) value).endsWith("]")) {
			return super.put(new org.json.JSONArray((String) value));
		}
		return super.put(value);
	}
}
