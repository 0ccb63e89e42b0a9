// Stand-in for Umeng push (com.umeng.message), which no registry serves: UMessage is the pushed
// message; extra is its extras map.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

	public Map<String, String> extra = new HashMap<String, String>();
}
