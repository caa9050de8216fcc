/*
 * Tree of related parameter ids, serialized to JSON through its paramterId and children fields.
 * Each node keys its children by parameter id in a concurrent map and keeps a link to its parent.
 * addChild moves an id downward by adding it here and removing it from the ancestors' child maps,
 * and toParameterIdList flattens the tree breadth-first.
 */
package quararix.param.vo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import quararix.util.JSONFields;

@JSONFields(fields={"paramterId","children"})
public class RelatedParamTree {

    private RelatedParamTree parent;
    private Map<String,RelatedParamTree> children = new ConcurrentHashMap<String, RelatedParamTree>();
    private String paramterId;
    
    public RelatedParamTree(String paramterId,RelatedParamTree parent){
        this.paramterId = paramterId;
        this.parent = parent;
    }
    // Adding an id that is already under this node replaces that child and discards its subtree.
    public RelatedParamTree addChild(String paramterId){
        
        RelatedParamTree child = new RelatedParamTree(paramterId, this);
        this.children.put(paramterId, child);
        //如果有父，从各级父节点中移除该子节点
        RelatedParamTree p = this.getParent();
        while(p!=null){
            p.removeChild(paramterId);
            p = p.getParent();
        }
        return child;
    }
    public RelatedParamTree removeChild(String paramterId){
        return this.children.remove(paramterId);
    }
    public String getParamterId() {
        return paramterId;
    }
    public void setParamterId(String paramterId) {
        this.paramterId = paramterId;
    }
    public RelatedParamTree getParent() {
        return parent;
    }
    public void setParent(RelatedParamTree parent) {
        this.parent = parent;
    }
    
    public Map<String, RelatedParamTree> getChildren() {
        return children;
    }
    public void setChildren(Map<String, RelatedParamTree> children) {
        this.children = children;
    }
    
    /**
     * 广度遍历
     * @return
     */
    public List<String> toParameterIdList(){
        Queue<RelatedParamTree> queue = new ArrayDeque<RelatedParamTree>();
        List<String> list = new ArrayList<String>();
        queue.offer(this);
        while(!queue.isEmpty()){
            RelatedParamTree node = queue.poll();
            list.add(node.getParamterId());
            for(RelatedParamTree child : node.getChildren().values()){
                queue.offer(child);
            }
        }
        return list;
    }
}
