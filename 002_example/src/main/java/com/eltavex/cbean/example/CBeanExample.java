/*
 * Saves one annotated object through a bean server backed by a key-value service, then reads it
 * back by key and prints one field. The steps run in order: build a configuration, wrap it in an
 * FSKV service, install that service on the server, then get a bean typed to MyPojo for saving and
 * loading.
 */
package com.eltavex.cbean.example;

import com.eltavex.cbean.CBean;
import com.eltavex.cbean.CBeanConfiguration;
import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.CBeanServer;
import com.eltavex.cbean.kvservice.fskv.FSKVCBeanConfiguration;
import com.eltavex.cbean.kvservice.fskv.FSKVService;

public class CBeanExample {
   public CBeanExample() {
      super();
   }

   public static void main(String[] args) {
      try {
         /*
          * configuration
          */
         CBeanConfiguration cBeanConfiguration = new FSKVCBeanConfiguration("exampledata");
         /*
          * create a KV service in cbean server
          */
         CBeanServer.setKvService(new FSKVService(cBeanConfiguration));
         /*
          * create a cbean
          */
         final CBeanServer cBeanServer = CBeanServer.getInstance();
         // The bean is typed by the class, so load returns a MyPojo with no cast.
         final CBean<MyPojo> cBean = cBeanServer.getCBean(MyPojo.class);
         final MyPojo myPojo = new MyPojo();
         myPojo.setId("beer");
         myPojo.setXx("xx");
         myPojo.setYy(12);
         myPojo.setIgnoredProperty("abc");
         /*
          * save it into kv
          */
         cBean.save(myPojo);
         /*
          * read back
          */
         final MyPojo readBack = cBean.load(new CBeanKey("beer"));
         // The key "beer" matches the id set above, so this reads back the object that was just
         // saved.
         System.out.println(readBack.getXx());
      } catch (final Exception e) {
         // Any failure is only printed, so main still returns normally.
         e.printStackTrace();
      }
   }
}
