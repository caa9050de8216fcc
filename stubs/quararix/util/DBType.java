// Stand-in for the quararix platform's database types: the one database the stand-ins use.
package quararix.util;

public enum DBType {
	H2
}
