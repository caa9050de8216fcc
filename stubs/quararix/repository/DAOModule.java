// Stand-in for the quararix platform's DAO module: Hibernate over an H2 database in memory, in-process.
// The JDBC URL is the system property quararix.db.url. The mapped classes are registered before the
// session factory is first built; the database schema is made by the modules' upgrade tasks, not by Hibernate.
package quararix.repository;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class DAOModule implements IDAOModule {
	private final String url = System.getProperty("quararix.db.url", "jdbc:h2:mem:quararix;DB_CLOSE_DELAY=-1");
	private final List<Class<?>> pojoClasses = new ArrayList<Class<?>>();
	private SessionFactory sessionFactory;

	public void addPOJOClass(Class<?> clazz) {
		pojoClasses.add(clazz);
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}

	synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			Configuration cfg = new Configuration()
					.setProperty("hibernate.connection.url", url)
					.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
					.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
			for (Class<?> clazz : pojoClasses) {
				cfg.addAnnotatedClass(clazz);
			}
			sessionFactory = cfg.buildSessionFactory();
		}
		return sessionFactory;
	}

	public synchronized void close() {
		if (sessionFactory != null) sessionFactory.close();
		sessionFactory = null;
	}
}
