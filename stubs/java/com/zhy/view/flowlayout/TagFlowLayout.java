/* Stand-in for hongyangAndroid's TagFlowLayout (not served by any registry): a FlowLayout of checkable tags built from a TagAdapter. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Most tags selectable at once, from the "max_select" attribute; -1 = no limit. */
    private int maxSelect = -1;
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * The selection is held only in this set. Unlike the library's TagFlowLayout, which saves the
     * selected positions in onSaveInstanceState, this stub does not keep them when the view's
     * state is restored.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name != null && (name.equals("max_select") || name.endsWith(":max_select"))) {
                    maxSelect = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.owner = null;
        }
        this.adapter = adapter;
        adapter.owner = this;
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    /** One checkable container per item; the selection is reset to the adapter's preselected positions. */
    void rebuildTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(buildTag(adapter, i));
        }
        applySelection(adapter.getPreselected());
    }

    private <T> TagView buildTag(TagAdapter<T> tagAdapter, final int position) {
        View tag = tagAdapter.getView(this, position, tagAdapter.getItem(position));
        final TagView container = new TagView(getContext());
        ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
        if (tagParams != null) {
            container.setLayoutParams(generateLayoutParams(tagParams));
        } else {
            container.setLayoutParams(generateDefaultLayoutParams());
        }
        // The tag view takes the container's checked state, so state_checked colours apply.
        tag.setDuplicateParentStateEnabled(true);
        container.addView(tag, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                }
            }
        });
        return container;
    }

    /** Selects exactly these positions (those beyond the tags are ignored). */
    void applySelection(Set<Integer> positions) {
        for (Integer position : new LinkedHashSet<>(selected)) {
            setChecked(position, false);
        }
        for (Integer position : positions) {
            if (position >= 0 && position < getChildCount()) {
                setChecked(position, true);
            }
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            setChecked(position, false);
        } else if (maxSelect == 1 && selected.size() == 1) {
            setChecked(selected.iterator().next(), false);
            setChecked(position, true);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            setChecked(position, true);
        }
    }

    private void setChecked(int position, boolean checked) {
        ((TagView) getChildAt(position)).setChecked(checked);
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    /** The checkable container around one tag view. */
    static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
