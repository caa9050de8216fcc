/*
 * Checks users' saved parameter sets on H2, end to end. It covers the upgrade tasks that create
 * and migrate t_user_params_info, and the service calls that save, list, mark as default and
 * delete a user's sets for each report. The service is started once for the class. The in-memory
 * state module's current user decides whose sets are seen, and one test switches that user to
 * check ownership.
 */
package quararix.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import quararix.QuararixException;
import quararix.example.Example;
import quararix.param.pojo.UserParamsInfo;
import quararix.param.upgrade.UpgradeTask_0_0_1;
import quararix.param.upgrade.UpgradeTask_New;
import quararix.repository.DAOModule;
import quararix.state.MemoryStateModule;
import quararix.state.User;
import quararix.util.DBType;

public class UserParamsInfoTest {
	private static final MemoryStateModule stateModule = new MemoryStateModule();
	private static ParameterPanelService service;

	@BeforeClass
	public static void start() throws Exception {
		// Set before the service starts, so every save is made by u1 unless a test switches the
		// user.
		stateModule.setCurrentUser(new User("u1"));
		service = Example.start(stateModule, new DAOModule());
	}

	@Test
	public void upgradesKeepTheRows() throws Exception {
		// A separate named in-memory database, so the upgrade checks do not touch the service's
		// database.
		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:upgrade"); Statement stat = conn.createStatement()) {
			assertTrue(new UpgradeTask_New().doUpgrade(conn, DBType.H2));
			// The row fills only the columns an older layout had, leaving id, name, default flag
			// and create time for the upgrade.
			stat.executeUpdate("insert into t_user_params_info (c_user_id, c_report_id, c_params_info) values ('u1', 'r1', 'a=1')");
			// The upgrade fills in a 32-character id, the name 我的参数, the default flag 1 and a
			// create time.
			assertTrue(new UpgradeTask_0_0_1().doUpgrade(conn, DBType.H2));
			ResultSet rs = stat.executeQuery("select * from t_user_params_info");
			assertTrue(rs.next());
			assertEquals(32, rs.getString("c_id").length());
			assertEquals(Arrays.asList("u1", "r1", "a=1", "我的参数", "1"), Arrays.asList(rs.getString("c_user_id"),
					rs.getString("c_report_id"), rs.getString("c_params_info"), rs.getString("c_name"), rs.getString("c_is_default")));
			assertNotNull(rs.getTimestamp("c_create_time"));
			assertFalse(rs.next());
		}
		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:upgradeFail"); Statement stat = conn.createStatement()) {
			// an older table whose user ids don't fit the new one: the upgrade fails and keeps the rows
			stat.executeUpdate("create table t_user_params_info (c_user_id varchar(300), c_report_id varchar(255), c_params_info clob)");
			// A 300-character user id, as a table created with varchar(300) allows.
			stat.executeUpdate("insert into t_user_params_info values ('" + "u".repeat(300) + "', 'r1', 'a=1')");
			// The upgrade reports false, and the old row with its parameters is still there.
			assertFalse(new UpgradeTask_0_0_1().doUpgrade(conn, DBType.H2));
			ResultSet rs = stat.executeQuery("select c_params_info from t_user_params_info");
			assertTrue(rs.next());
			assertEquals("a=1", rs.getString(1));
		}
	}

	private static void save(String reportId, String paramsInfo) throws InterruptedException {
		// Two milliseconds apart, so each set gets a later create time and the list keeps the
		// order of saving.
		Thread.sleep(2); // the sets are listed by their create time
		service.saveUserParamInfo(reportId, "set " + paramsInfo, paramsInfo);
	}

	@Test
	public void savedSetsOfTheCurrentUser() throws Exception {
		save("r1", "a=1");
		save("r1", "a=2");
		save("r1", "a=3");
		List<UserParamsInfo> list = service.listUserParamInfo("r1");
		List<String> rows = new ArrayList<String>();
		for (UserParamsInfo info : list) {
			rows.add(info.getName() + "/" + info.getIsDefault());
		}
		// The first set saved for a report gets flag 1 and the later ones get 0.
		assertEquals(Arrays.asList("set a=1/1", "set a=2/0", "set a=3/0"), rows);
		assertEquals("a=1", service.getUserParamInfo("r1"));
		// Marking the second set as default makes it the one returned, so the result changes from
		// a=1 to a=2.
		service.setDefaultUserParamsInfo(list.get(1).getId());
		assertEquals("a=2", service.getUserParamInfo("r1"));

		stateModule.setCurrentUser(new User("u2"));
		try {
			service.delUserParamInfo(list.get(1).getId());
			fail();
		} catch (QuararixException e) {
			// The set belongs to u1, so u2's delete is refused with OBJECT_NOT_FOUND_ERROR and
			// this detail.
			assertEquals("OBJECT_NOT_FOUND_ERROR: User ID mismatch ", e.getMessage());
		} finally {
			// Restored in finally, so the steps after this run as the owner again even if the
			// assertion failed.
			stateModule.setCurrentUser(new User("u1"));
		}
		service.delUserParamInfo(list.get(1).getId());
		// With the default set a=2 deleted, the expected result is a=3.
		assertEquals("a=3", service.getUserParamInfo("r1"));
		assertEquals(2, service.listUserParamInfo("r1").size());
		service.delUserParamInfoByReportId("r1");
		assertTrue(service.listUserParamInfo("r1").isEmpty());
	}

	/**
	 * Uses report r2, so its rows do not mix with those of r1 in the other test.
	 */
	@Test
	public void blankArgumentsAndTooManySetsAreRefused() throws Exception {
		try {
			// A blank name is rejected before anything is saved.
			service.saveUserParamInfo("r2", " ", "a=1");
			fail();
		} catch (IllegalArgumentException e) {
		}
		for (int i = 0; i < 5; i++) {
			save("r2", "a=" + i);
		}
		try {
			// Five sets fill the default limit, so the sixth is refused and the message names the
			// limit 5.
			save("r2", "a=5");
			fail();
		} catch (QuararixException e) {
			assertEquals("用户保存的参数已达上限: 5", e.getMessage());
		}
		// Raising the limit to 6 lets the sixth set in. The property is cleared in finally so
		// later code sees the default again.
		System.setProperty("USER_PARAMS_MAX_COUNT", "6");
		try {
			save("r2", "a=5");
			assertEquals(6, service.listUserParamInfo("r2").size());
		} finally {
			System.clearProperty("USER_PARAMS_MAX_COUNT");
		}
	}
}
