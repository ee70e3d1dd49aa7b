/*
 * Extracts the parameter list of one pay type from a pay detail response by splitting that item's
 * params string on ampersands.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.response.PayDetailResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParamSplitter {
   /**
    * Returns null for a null response, a null or empty item list, or when no item of the type has
    * non-empty params. Only the first matching item is used.
    */
   public static List splitItemParams(PayDetailResponse response, int type) {
      if(response != null) {
         List items = response.getItems();
         if(items != null && !items.isEmpty()) {
            Iterator iterator = items.iterator();
            PayItem item;
            // first item of the given type that has params
            do {
               if(!iterator.hasNext()) {
                  return null;
               }

               item = (PayItem)iterator.next();
            } while(item.getType() != type || TextUtils.isEmpty(item.params));

            // For example, "a=1&b=2" gives ["a=1", "b=2"], while "a=1&" gives just ["a=1"] because
            // split drops trailing empty pieces.
            String[] parts = item.params.split("&");
            List result = new ArrayList();

            for(int index = 0; index < parts.length; index++) {
               result.add(parts[index]);
            }

            return result;
         }
      }

      return null;
   }
}
