/*
 * Keeps a separate key-value map for each thread: put creates the calling thread's HashMap on
 * first use, while get, clear and contains treat a thread with no map as empty.
 */
package org.renbetix.common.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * 按线程保存的键值上下文
 */
public class ThreadUtils {
  private static ThreadLocal tlContext = new ThreadLocal();
  
  public static void put(Object key,Object value){
    Map m = (Map)tlContext.get();
    if(m == null){
      m = new HashMap();
      tlContext.set(m);
    }
    m.put(key, value);
  }
  
  public static Object get(Object key){
    Map m = (Map)tlContext.get();
    if(m == null){
      return null;
    }
    return m.get(key);
  }
  
  public static void clear(Object key){
    Map m = (Map)tlContext.get();
    if(m == null){
      return ;
    }
    // Only the one key is removed; the map stays bound to the thread.
    m.remove(key);
  }
  
  public static boolean contains(Object key){
    Map m = (Map)tlContext.get();
    if(m == null){
      return false;
    }
    return m.containsKey(key);
  }
}
