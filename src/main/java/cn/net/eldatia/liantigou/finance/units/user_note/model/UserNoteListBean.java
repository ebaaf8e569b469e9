package cn.net.eldatia.liantigou.finance.units.user_note.model;

// Field names match the JSON keys used for deserialization.
public class UserNoteListBean {
   /**
    * These fields are filled from JSON by name, so renaming one breaks deserialization.
    */
   public String n;
   public String id;
   public String d;
   public String nc;
   public int up;
   public String p;
   public String qc;
   public String qid;
}
