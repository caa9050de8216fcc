// Stand-in for the quararix platform's module interface: the host calls activate() once the module is wired.
package quararix.framework;

public interface IModule {
	void activate();
}
