/*
 * Holds one team member as plain strings, plus a flag that makes TeamAdapter choose its short row
 * form.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.model;

public class TeamBean {
    public String consumption;
    public String exercise_total;
    public String fid;
    public String id;
    public String mobile;
    public String nickname;
    public String portrait;
    public String scale;
    public String team;
    /**
     * Defaults to false, so a row shows the full team and scale form unless the flag is set.
     */
    public boolean flag = false;


}
