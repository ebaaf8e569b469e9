/*
 * One topbar switch entry, parsed from JSON by UserNoteActivity.
 */
package cn.net.eldatia.liantigou.finance.units.user_note.model;

public class UserNoteSwitchBean {
   public String label;
   public String k;
}
