// Stand-in for the quararix platform's DAO module: the mapped classes that its DAOs work on.
package quararix.repository;

public interface IDAOModule {
	void addPOJOClass(Class<?> clazz);
}
