// Stand-in for the quararix platform's DAO base class, handed on to Hibernate: each call in its own session
// and transaction, on the entity class named by the subclass's type argument.
package quararix.repository;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public abstract class AbstractDAO<T, ID extends Serializable> {
	private final DAOModule daoModule;
	private final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	protected AbstractDAO(IDAOModule daoModule) {
		this.daoModule = (DAOModule) daoModule;
		this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	private <R> R inTransaction(Function<Session, R> work) {
		try (Session session = daoModule.getSessionFactory().openSession()) {
			Transaction tx = session.beginTransaction();
			R result = work.apply(session);
			tx.commit();
			return result;
		}
	}

	@SuppressWarnings("unchecked")
	protected List<T> findByNamedQuery(String name, Object[] args) {
		return inTransaction(session -> {
			Query<T> query = session.getNamedQuery(name);
			for (int i = 0; i < args.length; i++) {
				query.setParameter(i + 1, args[i]);
			}
			return query.list();
		});
	}

	public T load(ID id) {
		return inTransaction(session -> session.get(entityClass, id));
	}

	public void save(T entity) {
		inTransaction(session -> session.save(entity));
	}

	public void update(T entity) {
		inTransaction(session -> {
			session.update(entity);
			return null;
		});
	}

	public void delete(T entity) {
		deleteAll(List.of(entity));
	}

	public void deleteAll(List<T> entities) {
		inTransaction(session -> {
			entities.forEach(session::delete);
			return null;
		});
	}
}
