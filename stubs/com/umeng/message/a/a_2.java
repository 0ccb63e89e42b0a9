// Stand-in for Umeng push (com.umeng.message), which no registry serves: a_2 is the obfuscated
// UMessage, the pushed message; u is its extras map (UMessage.extra).
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

	public Map<String, String> u = new HashMap<String, String>();
}
