package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

/**
 * One note entry; p links a reply to its parent, and upd and up hold the like state.
 */
public class NoteBean {

    public String id;
    public String n;// 名称
    public String d;// 详情
    public String c;// 内容
    public String p;// 父评论 id
    public int up;// 点赞数
    public boolean upd;// 是否已点赞
    public boolean isSelf;
    public boolean isEnd;
}
