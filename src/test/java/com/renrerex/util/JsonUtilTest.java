/*
 * Checks that JsonUtil.parseList appends the models of a JSON array reply to the caller's list,
 * reading quoted numbers as ints and filling nested arrays, and that an object reply adds nothing.
 */
package com.renrerex.util;

import static org.junit.Assert.assertEquals;

import com.renrerex.model.NoticeData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void noticeReplyBecomesModelsAppendedToTheCallersList() {
        List<NoticeData> list = new ArrayList<NoticeData>();
        // This entry is kept, so the parsed model lands at index 1 and the returned list must
        // equal the caller's.
        list.add(new NoticeData());
        String reply = "[{\"mid\":\"7\",\"color\":\"3\",\"content\":\"集合\",\"pics\":[\"a.jpg\"],"
                + "\"reply\":[{\"rid\":\"1\",\"uname\":\"李\",\"touid\":5,\"content\":\"好\"}]}]";

        List<NoticeData> out = JsonUtil.parseList(reply, NoticeData.class, list);

        assertEquals(list, out);
        assertEquals(2, out.size());
        NoticeData n = out.get(1);
        assertEquals("7", n.getMid());
        assertEquals(3, n.getColor());
        assertEquals("a.jpg", n.getPics().get(0));
        assertEquals(5, n.getReply().get(0).getTouid());
    }

    @Test
    public void aReplyThatIsNotAnArrayAddsNothing() {
        List<NoticeData> list = new ArrayList<NoticeData>();
        assertEquals(0, JsonUtil.parseList("{\"status\":0}", NoticeData.class, list).size());
    }
}
