// Stand-in for the quararix platform's object pool notifier marker; no member is called here.
package quararix.repository;

public interface IObjectPoolNotifier {
}
