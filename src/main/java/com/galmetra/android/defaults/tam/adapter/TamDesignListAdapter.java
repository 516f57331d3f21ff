/*
 * Shows an activity design as an expandable list in which each ActStage is a group and its
 * ActMatRel entries are the children. Counts are read from stageList and from each stage's
 * relation list, and a null list counts as empty. getGroup and getChild return null, so both view
 * methods read stageList by position instead. Each child row shows the action type, the material
 * title and the remark. A tap on a child goes to the DesignItemClickListener given in the
 * constructor, split by whether the entry has a publish time.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;
import java.util.Map;

public class TamDesignListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private DesignItemClickListener mDesignItemClickListener;
    /**
     * Stages shown as groups, held by reference, so the owner must call notifyDataSetChanged after
     * changing the list.
     */
    private List<ActStage> stageList;

    public TamDesignListAdapter(List<ActStage> stageList, Context context, DesignItemClickListener designItemClickListener) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.stageList = stageList;
        mDesignItemClickListener = designItemClickListener;
    }

    @Override
    public int getGroupCount() {
        // A null stage list shows as an empty list with no groups.
        return stageList != null ? stageList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A stage whose relation list is null has no children, so expanding it shows nothing.
        List<ActMatRel> actionList = stageList.get(groupPosition).getActMatRelList();
        return actionList != null ? actionList.size() : 0;
    }

    /**
     * Returns null rather than the stage; the view methods below read stageList by position
     * instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Ids are plain positions and hasStableIds reports false. Child ids therefore repeat across
     * groups: child 0 of every stage has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so nothing carries over from
        // a recycled row.
        View view = mLayoutInflater.inflate(R.layout.tam_design_stage_list_item, null);

        String desStageName = stageList.get(groupPosition).getStageName();
        TextView desStageNameTv = (TextView) view.findViewById(R.id.tam_design_stage_name);
        // A blank stage name falls back to the default stage-name string.
        if (StringUtils.isBlank(desStageName)) {
            desStageNameTv.setText(ResourcesUtils.getString(R.string.tam_design_default_stage_name));
        } else {
            desStageNameTv.setText(desStageName);
        }

        ImageView indicator = (ImageView) view.findViewById(R.id.tam_design_stage_indicator);
        // The arrow image follows the expanded flag the list passes in, so it switches each time
        // the group is redrawn after expanding or collapsing.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.tam_design_action_stage_expanded);
        } else {
            indicator.setImageResource(R.drawable.tam_design_action_stage_normal);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.tam_design_content_list_item, null);
        List<ActMatRel> actionList = stageList.get(groupPosition).getActMatRelList();
        // The count above already reports zero children for a null list; this check keeps the row
        // unfilled in that case.
        if (actionList != null) {
            final ActMatRel actMatRel = actionList.get(childPosition);
            setComponents(view, actMatRel);
        }
        return view;
    }

    private void setComponents(View convertView, final ActMatRel actMatRel) {
        // An entry counts as published exactly when it has a publish time. The flag is final so
        // that the click listener below reads the same value that set the check box.
        final boolean published = actMatRel.getPublishTime() != null;
        CheckBox isPublish = (CheckBox) convertView
                .findViewById(R.id.tam_design_check_btn);
        isPublish.setChecked(published);
        // Published entries show a checked box that is disabled; unpublished entries show an
        // unchecked box that stays enabled.
        isPublish.setEnabled(isPublish.isChecked() ? false : true);
        LinearLayout layout = (LinearLayout) convertView
                .findViewById(R.id.tam_design_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the tap by the published flag captured at bind time, not by the check
                // box's current state.
                if (published) {
                    mDesignItemClickListener.onPublishedActClick(actMatRel);
                } else {
                    mDesignItemClickListener.onUnPublishedActiClick(actMatRel);
                }
            }
        });

        TextView actionTypeTv = (TextView) convertView
                .findViewById(R.id.tam_design_micro_action_type);
        Map<String, String> microActionsNameMap = TamUtil
                .getMicroActionsName();
        // Looks up the action type's display name by source type in TamUtil's map, then appends a
        // full-width colon.
        String actionName = microActionsNameMap.get(actMatRel.getSourceType());
        actionTypeTv.setText(actionName + "：");

        TextView microActionName = (TextView) convertView
                .findViewById(R.id.tam_design_micro_action_name);
        microActionName.setText(actMatRel.getMaterialTitle());

        TextView remarkTv = (TextView) convertView
                .findViewById(R.id.tam_design_remark);
        String remark = actMatRel.getRemark();
        // A blank remark shows the no-remark placeholder string instead.
        if (!StringUtils.isBlank(remark)) {
            remarkTv.setText(actMatRel.getRemark());
        } else {
            remarkTv.setText(ResourcesUtils.getString(R.string.tam_design_no_remark));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives child taps, with one method for each publish state.
     */
    public interface DesignItemClickListener {
        void onUnPublishedActiClick(ActMatRel actMatRel);
        void onPublishedActClick(ActMatRel actMatRel);
    }
}
