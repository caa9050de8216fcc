// Stand-in for the quararix platform's id generator: a random UUID of 32 hex digits.
package quararix.util;

import java.util.UUID;

public class UUIDGenerator {
	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
