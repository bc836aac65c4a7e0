/*
 * A plain bean whose fields carry annotations for the bean store. The id field is marked as both
 * key and property, xx and yy as plain properties, and ignoredProperty is marked with ignore set
 * to true.
 */
package com.eltavex.cbean.example;

import com.eltavex.cbean.annotation.Entity;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.annotation.Property;

@Entity
public class MyPojo {
   @Id
   @Property
   private String id;
   @Property
   private String xx;
   /**
    * yy is a primitive int, so an unset value reads as 0, not null.
    */
   @Property
   private int yy;
   @Property(ignore = true)
   private String ignoredProperty;

   public String getId() {
      return id;
   }

   public String getIgnoredProperty() {
      return ignoredProperty;
   }

   public String getXx() {
      return xx;
   }

   public int getYy() {
      return yy;
   }

   public void setId(String id) {
      this.id = id;
   }

   public void setIgnoredProperty(String ignoredProperty) {
      this.ignoredProperty = ignoredProperty;
   }

   public void setXx(String xx) {
      this.xx = xx;
   }

   public void setYy(int yy) {
      this.yy = yy;
   }
}
