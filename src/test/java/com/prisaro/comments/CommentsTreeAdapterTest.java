/*
 * Checks how CommentsTreeAdapter turns a newest-first page into a tree: each top-level comment is
 * followed by its replies, and each level adds 40 pixels of left padding. The test also checks a
 * reply added later with addData, which must land under its parent's subtree at its level.
 */
package com.prisaro.comments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.prisaro.comments.api.entity.CommentEntity;
import com.prisaro.comments.tree.CommentsTreeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The comments tree: replies follow their parent, indented by their level, also when added later. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTreeAdapterTest {

    @Test
    public void repliesShownUnderParentIndentedByLevel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the server sends a page: newest first, a reply may come before its parent.
        List<CommentEntity> page = new ArrayList<>(Arrays.asList(
                comment(4, 0, "root two"), comment(3, 2, "reply to reply"),
                comment(2, 1, "reply"), comment(1, 0, "root one")));
        // The app's expand level, as CommentsFragment builds it.
        CommentsTreeAdapter adapter = new CommentsTreeAdapter(context, page, 10, v -> { }, (v, c) -> { }, null);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Root two has no replies, so it stays first; reply (parent 1) follows root one at 40, and
        // reply to reply (parent 2) follows it at 80, though both came in the page before their
        // parents.
        assertEquals(Arrays.asList("root two 0", "root one 0", "reply 40", "reply to reply 80"), rows(list));

        // The later reply also has parent 1; it lands after that parent's existing subtree, at
        // level 1's 40 pixels.
        adapter.addData(comment(5, 1, "later reply"));
        assertEquals(Arrays.asList("root two 0", "root one 0", "reply 40", "reply to reply 80", "later reply 40"),
                rows(list));
    }

    private static CommentEntity comment(int id, int parentId, String text) {
        // Every comment gets the same timestamp and trailing 0; only the id, parent and text vary.
        return new CommentEntity(id, parentId, "page", "user" + id, text, 1500000000L, 0);
    }

    /** Each shown row as "text leftPadding", after a layout pass. */
    private static List<String> rows(RecyclerView list) {
        // Rows exist only after a layout pass, and a 2000-pixel height lets all five rows be laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.commentText)).getText() + " " + row.getPaddingLeft());
        }
        return rows;
    }
}
