// Stand-in for the quararix platform's repository resource marker; no member is called here.
package quararix.repository;

public interface IResource {
}
