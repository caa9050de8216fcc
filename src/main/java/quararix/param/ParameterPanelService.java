/*
 * Serves parameter panels and per-user saved parameter sets. openParameterPanel stores each panel
 * in the state module under its client id, and most other methods fetch the panel by that id and
 * delegate to it. The tree methods turn the panel's row lists into nested JSON arrays of the form
 * [id, name, hasChild, children]. The saved-set methods read and write UserParamsInfo records for
 * the current user and a report through UserParamsInfoDao. setDaoModule must run before activate,
 * and setStateModule before any method that reads a panel or the current user.
 */
package quararix.param;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;

import quararix.QuararixException;
import quararix.config.SystemConfigService;
import quararix.net.sf.json.JSONArray;
import quararix.param.dao.UserParamsInfoDao;
import quararix.param.pojo.UserParamsInfo;
import quararix.param.vo.RelatedParamTree;
import quararix.repository.IDAOModule;
import quararix.state.IStateModule;
import quararix.util.CommonErrorCode;
import quararix.util.UUIDGenerator;

@WebService(serviceName = "ParameterPanelService", targetNamespace = "http://bioffice/ParameterPanelService")
public class ParameterPanelService implements IParameterPanelService {

    /**
     * Created eagerly and returned by getInstance; its modules stay null until the setters are
     * called.
     */
    private static ParameterPanelService instance = new ParameterPanelService();

    /**
     * activate dereferences this field, so setDaoModule has to run before activate.
     */
    private IDAOModule daoModule;

    /**
     * Holds panels keyed by client id and supplies the current user whose id scopes every
     * saved-set query.
     */
    private IStateModule stateModule;

    protected ParameterPanelService() {

    }

    public static ParameterPanelService getInstance() {
        return instance;
    }

    public IStateModule getStateModule() {
        return stateModule;
    }

    public void setStateModule(IStateModule stateModule) {
        this.stateModule = stateModule;
    }

    public void activate() {
        daoModule.addPOJOClass(UserParamsInfo.class);
    }

    /**
     * Filled only by registerProvider; registering the same ParamType again replaces the earlier
     * class.
     */
    Map<ParamType, Class<? extends IParamValueProvider>> providerClassMap = new HashMap<ParamType, Class<? extends IParamValueProvider>>();

    @Override
    public ParameterPanel openParameterPanel() {

        // The panel is stored under its own client id, which is the key every later call in this
        // class passes back to find it.
        ParameterPanel panel = new ParameterPanel(stateModule);
        stateModule.setSessionAttribute(panel.getClientId(), panel);
        return panel;
    }

    @Override
    public void registerProvider(ParamType type, Class<? extends IParamValueProvider> clz) {
        providerClassMap.put(type, clz);
    }

    /**
     * Always returns true once the panel call returns; any failure surfaces as an exception
     * instead.
     */
    @Override
    public boolean setParamValue(String clientId, String paramId, String value, String displayValue) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        panel.setParameterValue(paramId, value, displayValue);
        return true;
    }

    @Override
    public ArrayList<ArrayList<String>> getParamChildValueWS(String clientId, String paramId, String parentField, String parentId) {
        ArrayList<ArrayList<String>> result = getParamChildValue(clientId, paramId, parentField, parentId);
        // Maps an empty result to null for the web-service caller; a null result stays null and a
        // non-empty list passes through unchanged.
        if (result != null && result.size() == 0) {
            return null;
        }
        return result;
    }

    @Override
    public ArrayList<ArrayList<String>> getParamChildValue(String clientId, String paramId, String parentField, String parentId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getParamChildValue(paramId, parentField, parentId);
    }

    public ArrayList<ArrayList<String>> getParamTreeStandByValue(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getParamTreeStandByValue(paramId);
    }

    /**
     * Returns the whole tree as one JSON string, built in a single pass from the standby rows plus
     * the root rows rather than one query per level.
     */
    public String getParamTreeFromStandByValue(String clientId, String paramId) {
        ArrayList<ArrayList<String>> standByValue = getParamTreeStandByValue(clientId, paramId);
        ArrayList<ArrayList<String>> rootsList = getParamRootValue(clientId, paramId);
        // root rows are reshaped to the standby row layout and merged with the standby nodes
        ArrayList<ArrayList<String>> allStandByNodes = new ArrayList<ArrayList<String>>(standByValue);
        for (int i = 0; i < rootsList.size(); i++) {
            ArrayList<String> item = rootsList.get(i);
            // Root rows are read as [id, name, ...]; for example ["r1","Region",x,"0"] becomes
            // ["r1","r1","Region","0"], so index 2 holds the name and index 3 the parent, as in
            // standby rows. Root rows therefore need at least four entries. Index 0 is left
            // unchanged, so the later loop can still read the id.
            item.set(2, item.get(1));
            item.set(1, item.get(0));
            allStandByNodes.add(item);
        }
        // The build empties the list it receives, which is why a copy was passed and the panel's
        // standby list stays intact.
        HashMap<String, JSONArray> id2NodeCache = buildId2NodeCacheFromStandByValue(clientId, paramId, allStandByNodes);
        JSONArray resultArray = new JSONArray();
        // Roots come out in the order getParamRootValue gave them. If a root id also appeared
        // among the standby rows, the cached node is the standby one, because the build skips
        // later duplicates of an id.
        while (rootsList.size() > 0) {
            ArrayList<String> data = rootsList.remove(0);
            String id = data.get(0);
            JSONArray rootNode = id2NodeCache.get(id);
            resultArray.put(rootNode);
        }
        return resultArray.toString();
    }

    /**
     * Reads rows as [id, code, name, parentId] and builds nodes [id, name, "false"], adding a
     * children array at index 3 once a child is known. Children whose parent has not been seen yet
     * are parked under the parent id and attached when the parent arrives. Rows in order A(pid
     * "0"), B(pid A): A becomes a root, then B is appended to A's new children array and A is
     * flagged "true". In reverse order, B is parked under A, and A picks up [B] when it is
     * created.
     */
    private HashMap<String, JSONArray> buildId2NodeCacheFromStandByValue(String clientId, String paramId, ArrayList<ArrayList<String>> standByValue) {
        if (standByValue == null) {
            return null;
        }
        HashMap<String, JSONArray> id2NodeCache = new HashMap<String, JSONArray>();
        HashMap<String, JSONArray> pid2NodeCache = new HashMap<String, JSONArray>();
        while (standByValue.size() > 0) {
            ArrayList<String> data = standByValue.remove(0);
            String id = data.get(0);
            // The name at index 2 is used when it is non-empty; otherwise index 1 is used.
            String name = data.get(2) != null && data.get(2).length() > 0 ? data.get(2) : data.get(1);
            String pid = data.get(3);

            if (id2NodeCache.containsKey(id)) {
                continue;
            }
            JSONArray item = new JSONArray();
            item.put(id);
            item.put(name);
            item.put("false");
            id2NodeCache.put(id, item);
            JSONArray parentItem = id2NodeCache.get(pid);
            if (parentItem != null) {
                // A node without children has only three entries, so the children slot is created
                // on the first child.
                if (parentItem.length() == 3) {
                    parentItem.put(3, new JSONArray());
                }
                JSONArray siblings = (JSONArray) parentItem.get(3);
                siblings.put(item);
                parentItem.put(2, "true");
            } else if (pid != null && !"0".equals(pid)) {
                JSONArray siblings = pid2NodeCache.get(pid);
                if (siblings == null) {
                    siblings = new JSONArray();
                    pid2NodeCache.put(pid, siblings);
                }
                siblings.put(item);
            }
            JSONArray cachedChildNodes = pid2NodeCache.get(id);
            if (cachedChildNodes != null) {
                // Reuses the parked array itself, so later direct children appended at step 143
                // land in the same list.
                item.put(3, cachedChildNodes);
                item.put(2, "true");
            }
        }
        return id2NodeCache;
    }

    @Override
    public String getParamAllChildrenValue(String clientId, String paramId, String parentField, String parentId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        JSONArray result = null;
        ArrayList<ArrayList<String>> lst = panel.getParamChildValue(paramId, parentField, parentId);
        if (lst != null) {
            result = new JSONArray();
            for (ArrayList<String> data : lst) {
                JSONArray item = new JSONArray();
                String id = data.get(0);
                String name = data.get(1);
                boolean hasChild = "true".equals(data.get(2));
                item.put(id);
                item.put(name);
                item.put("" + hasChild);
                if (hasChild) {
                    String childs = getParamAllChildrenValue(clientId, paramId, parentField, id);
                    if (childs != null) {
                        item.put(new JSONArray(childs));
                    }
                }
                result.put(item);
            }
        }
        return result == null ? null : result.toString();
    }

    @Override
    public ArrayList<String> getParamDefaultValue(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getParamDefaultValue(paramId);
    }

    @Override
    public ArrayList<ArrayList<String>> getParamRootValue(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getParamRootValue(paramId);
    }

    @Override
    public ArrayList<ArrayList<String>> getParamStandbyValue(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        // A missing panel is reported as the log-back-in error code rather than failing on the
        // null panel.
        if (panel == null) {
            throw new QuararixException(ParamErrorCode.PARAMS_Log_Back_In);
        }
        return panel.getParamStandbyValue(paramId);
    }

    @Override
    public List<String> getRelatedOutputParameterIdList(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getRelatedOutputParameterIdList(paramId);
    }

    /**
     * Collects every parameter reachable through related-output links, starting at paramId.
     * List.remove(Object) drops only the first entry equal to paramId.
     */
    public List<String> getIterationRelatedOutputParameterIdList(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        RelatedParamTree tree = new RelatedParamTree(paramId, null);
        generateRelatedTree(panel, paramId, tree);

        List<String> parameterIdList = tree.toParameterIdList();
        parameterIdList.remove(paramId);// 过滤掉自身的ID
        return parameterIdList;
    }

    private void generateRelatedTree(IParameterPanel panel, String paramId, RelatedParamTree tree) {
        List<String> idList = panel.getRelatedOutputParameterIdList(paramId);
        if (idList != null && idList.size() > 0) {
            for (String id : idList) {
                tree.addChild(id);
            }
            Map<String, RelatedParamTree> children = tree.getChildren();
            for (String id : idList) {
                RelatedParamTree child = children.get(id);
                if (child != null && !child.getParamterId().equals(paramId)) {
                    generateRelatedTree(panel, id, child); // 递归获取相关联的参数
                }
            }
        }
    }

    @Override
    public List<IParameter> getSortOutputParameterList(String clientId) {
        List<IParameter> result = new ArrayList<IParameter>();
        List<String> outputParameterIdList = new ArrayList<String>();
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        Map<String, IParameter> params = panel.getParams();
        for (Map.Entry<String, IParameter> entry : params.entrySet()) {
            String paramId = entry.getValue().getId();
            outputParameterIdList.remove(paramId);
            outputParameterIdList.add(paramId);
            List<String> ids = getIterationRelatedOutputParameterIdList(clientId, paramId);
            for (String id : ids) {
                outputParameterIdList.remove(id);
                outputParameterIdList.add(id);
            }
        }
        for (String paramId : outputParameterIdList) {
            result.add(params.get(paramId));
        }
        return result;
    }

    @Override
    public IParameterPanel getParameterPanel(String panelId) {
        // panelId is the same client id key used by every other lookup here.
        return (IParameterPanel) stateModule.getSessionAttribute(panelId);
    }

    public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(String clientId, String paramId, String parentField, String keyword) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.searchTreeParamValueByKeyword(paramId, parentField, keyword);
    }

    public ArrayList<ArrayList<String>> getOlapParamDefaultValue(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getOlapParamDefaultValue(paramId);
    }

    @Override
    public ArrayList<ArrayList<String>> searchOlapParamValue(String clientId, String paramId, Object filter, int from, int size) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.searchOlapParamValue(paramId, filter, from, size);
    }

    @Override
    public String[] getParameterValue(String clientId, String paramId) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getParameterValue(paramId);
    }

    @Override
    public List<List<String>> getOlapParamMemberChildren(String clientId, String paramId, String hierarchyId, String memberName, int from, int count) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getOlapParamMemberChildren(paramId, hierarchyId, memberName, from, count);
    }

    @Override
    public List<List<String>> getOlapParamHierarchyRootMembers(String clientId, String paramId, String hierarchyId, String levelName, int from, int count) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getOlapParamHierarchyRootMembers(paramId, hierarchyId, levelName, from, count);
    }

    @Override
    public List<List<String>> getOlapParamLevelMembers(String clientId, String paramId, String hierarchyId, String levelName, int from, int count) {
        IParameterPanel panel = (IParameterPanel) stateModule.getSessionAttribute(clientId);
        return panel.getOlapParamLevelMembers(paramId, hierarchyId, levelName, from, count);
    }

    /**
     * Saved sets are counted per current user and report. The limit comes from
     * USER_PARAMS_MAX_COUNT and falls back to 5 when that value is missing or not a number, since
     * Integer.valueOf then throws and the exception is swallowed. With a limit of 5 and 5 sets
     * already stored, the save is rejected and the limit is sent as the detail.
     */
    public void saveUserParamInfo(String reportId, String name, String paramsInfo) {
        if (StringUtils.isBlank(reportId)) {
            throw new IllegalArgumentException("reportId cann't be empty.");
        }
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("name cann't be empty.");
        }
        if (StringUtils.isBlank(paramsInfo)) {
            throw new IllegalArgumentException("paramsInfo cann't be empty.");
        }
        String userId = stateModule.getCurrentUser().getId();
        List<UserParamsInfo> list = UserParamsInfoDao.getInstance().list(userId, reportId);

        int limit = 5;
        String value = SystemConfigService.getInstance().getValue("USER_PARAMS_MAX_COUNT");
        try {
            limit = Integer.valueOf(value);
        } catch (Exception e) {
        }
        if (list.size() >= limit) {
            throw new QuararixException(ParamErrorCode.USER_PARAMS_EXCEED_LIMIT).setDetail(limit + "");
        }

        // The new set becomes the default only when no existing set for this user and report is
        // flagged, so the first saved set is the default.
        int isDefault = 1;
        for (UserParamsInfo info : list) {
            if (info.getIsDefault() == 1) {
                isDefault = 0;
            }
        }
        UserParamsInfo userParamsInfo = new UserParamsInfo();
        userParamsInfo.setId(UUIDGenerator.generate());
        userParamsInfo.setUserId(userId);
        userParamsInfo.setReportId(reportId);
        userParamsInfo.setName(name);
        userParamsInfo.setParamsInfo(paramsInfo);
        userParamsInfo.setIsDefault(isDefault);
        userParamsInfo.setCreateTime(new Date());
        UserParamsInfoDao.getInstance().save(userParamsInfo);
    }

    /**
     * An unknown id is ignored silently; a record owned by another user is reported as not found.
     * The record is deleted before the list is read, so the removed record cannot be chosen as the
     * new default.
     */
    public void delUserParamInfo(String id) {
        if (StringUtils.isBlank(id)) {
            throw new IllegalArgumentException("id cann't be empty.");
        }
        String userId = stateModule.getCurrentUser().getId();
        UserParamsInfo userParamsInfo = UserParamsInfoDao.getInstance().load(id);
        if (userParamsInfo != null) {
            if (!userId.equals(userParamsInfo.getUserId())) {
                throw new QuararixException(CommonErrorCode.OBJECT_NOT_FOUND_ERROR).setDetail("User ID mismatch ");
            }
            UserParamsInfoDao.getInstance().delete(userParamsInfo);
            // 删除的是默认对象, 重新设置默认
            if (userParamsInfo.getIsDefault() == 1) {
                List<UserParamsInfo> list = UserParamsInfoDao.getInstance().list(userId, userParamsInfo.getReportId());
                if (list != null && list.size() > 0) {
                    // 取最后一个设默认
                    UserParamsInfo info = list.get(list.size() - 1);
                    info.setIsDefault(1);
                    UserParamsInfoDao.getInstance().update(info);
                }
            }
        }
    }

    /**
     * Deletes only the current user's sets for the report, because the list is scoped by user
     * through listUserParamInfo.
     */
    public void delUserParamInfoByReportId(String reportId) {
        if (StringUtils.isBlank(reportId)) {
            throw new IllegalArgumentException("reportId cann't be empty.");
        }
        List<UserParamsInfo> list = listUserParamInfo(reportId);
        if (list != null) {
            UserParamsInfoDao.getInstance().deleteAll(list);
        }
    }

    /**
     * A blank report id or no stored sets gives null. A single set is returned whether or not it
     * is flagged default. With several sets, the first flagged one is returned.
     */
    public String getUserParamInfo(String reportId) {
        if (StringUtils.isBlank(reportId)) {
            return null;
        }
        String userId = stateModule.getCurrentUser().getId();
        List<UserParamsInfo> list = UserParamsInfoDao.getInstance().list(userId, reportId);
        if (list == null || list.size() == 0) {
            return null;
        } else if (list.size() == 1) {
            return list.get(0).getParamsInfo();
        } else {
            for (UserParamsInfo userParamsInfo : list) {
                if (userParamsInfo.getIsDefault() == 1) {
                    return userParamsInfo.getParamsInfo();
                }
            }
            // 如果没有设置默认,取第一个
            return list.get(0).getParamsInfo();
        }
    }

    /**
     * A blank report id yields an empty list rather than null, so callers can iterate the result
     * without a check.
     */
    public List<UserParamsInfo> listUserParamInfo(String reportId) {
        if (StringUtils.isBlank(reportId)) {
            return new ArrayList<UserParamsInfo>();
        }
        String userId = stateModule.getCurrentUser().getId();
        return UserParamsInfoDao.getInstance().list(userId, reportId);
    }

    /**
     * Every flagged set of the same user and report is cleared and updated one by one before the
     * target is flagged. A target that was already the default is cleared and then flagged again,
     * ending as the default. A missing id throws not-found with no detail; another user's record
     * throws not-found with a mismatch detail.
     */
    public void setDefaultUserParamsInfo(String id) {
        if (StringUtils.isBlank(id)) {
            throw new IllegalArgumentException("id cann't be empty.");
        }
        String userId = stateModule.getCurrentUser().getId();
        UserParamsInfo userParamsInfo = UserParamsInfoDao.getInstance().load(id);
        if (userParamsInfo != null) {
            if (userId.equals(userParamsInfo.getUserId())) {
                List<UserParamsInfo> list = UserParamsInfoDao.getInstance().list(userId, userParamsInfo.getReportId());
                for (UserParamsInfo info : list) {
                    if (info.getIsDefault() == 1) {
                        info.setIsDefault(0);
                        UserParamsInfoDao.getInstance().update(info);
                    }
                }
                userParamsInfo.setIsDefault(1);
                UserParamsInfoDao.getInstance().update(userParamsInfo);
            } else {
                throw new QuararixException(CommonErrorCode.OBJECT_NOT_FOUND_ERROR).setDetail("User ID mismatch ");
            }
        } else {
            throw new QuararixException(CommonErrorCode.OBJECT_NOT_FOUND_ERROR);
        }
    }

    public IDAOModule getDaoModule() {
        return daoModule;
    }

    public void setDaoModule(IDAOModule daoModule) {
        this.daoModule = daoModule;
    }
}
