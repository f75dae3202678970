/*
 * Supplies the cells of a grid of category cards, each showing a CategoryItem's name over an icon
 * and a background color picked by the cell's position from two fixed resource arrays. getView
 * reuses a recycled cell when the grid passes one in, otherwise inflates gridview_item, then looks
 * up its three child views and fills them from the list entry at that position.
 */
package com.cydano.funnyjoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydano.funnyjoke.R;
import com.cydano.funnyjoke.dataObject.CategoryItem;

import java.util.List;

public class GridViewAdapter extends BaseAdapter
{
    /**
     * These three fields hold the child views of whichever cell getView bound last; each call
     * overwrites them.
     */
    private LinearLayout layoutCardView;
    private TextView tvCategory;
    private ImageView ivCategory;
    Context context;
    List<CategoryItem> category;
    /**
     * Indexed by grid position, not by the category's id or icon value, so the order of the
     * category list decides which icon each card shows.
     */
    int[] icons = {R.drawable.icon_animal,R.drawable.icon_birthday,R.drawable.icon_blonde,R.drawable.icon_cross_road,R.drawable.icon_fat,R.drawable.icon_dark_humor,
            R.drawable.icon_family,R.drawable.icon_food,R.drawable.icon_doctor,R.drawable.icon_lawyer,R.drawable.icon_grosss,R.drawable.icon_insult,R.drawable.icon_jokesday,R.drawable.icon_lookingood,
            R.drawable.icon_love,R.drawable.icon_man_women,R.drawable.icon_mecelinious,R.drawable.icon_national,R.drawable.icon_news_politice,R.drawable.icon_office,R.drawable.icon_partyingbad,
            R.drawable.icon_police,R.drawable.icon_pop,R.drawable.icon_popularity,R.drawable.icon_sceience,R.drawable.icon_sexjoke};

     /**
      * Also indexed by position: the card at position 2 gets the R.color.indigo background, and
      * R.color.amazan appears twice, at positions 0 and 22.
      */
     int [] colors = {R.color.amazan,R.color.red,R.color.indigo,R.color.green,R.color.orange,R.color.pink,R.color.blue,R.color.light_green,
            R.color.deep_orange,R.color.light_blue,R.color.lime,R.color.brown,R.color.purple,R.color.cyan,R.color.yellow,R.color.gray,R.color.deep_purple,R.color.amber,
            R.color.teal,R.color.blue_gray,R.color.alabama,R.color.amaranth,R.color.amazan,R.color.bazaar,R.color.sweet,R.color.leather,R.color.umber};

    public GridViewAdapter(List<CategoryItem> data,Context context)
    {
        this.category = data;
        this.context = context;
    }
    public int getCount()
    {
        return category.size();
    }

    /**
     * The item the grid reports is the category's name string, not the CategoryItem itself.
     */
    public Object getItem(int position) {
        return category.get(position).getName();
    }

    /**
     * The id reported for a cell is the category's icon value from the list, not the position.
     */
    public long getItemId(int position) {

        return category.get(position).getIconImg();
    }
    public int getId(int position) {
        return category.get(position).getIconImg();
    }



    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled cell is available, so a new one is inflated without
        // attaching it; the parent attaches the returned view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
        }
        // The child lookups run on every call, for new and recycled cells alike, because a
        // recycled cell still shows the previous category's data.
        layoutCardView = (LinearLayout) convertView.findViewById(R.id.layoutCardView);
        tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
        ivCategory  = (ImageView) convertView.findViewById(R.id.ivCategory);

        CategoryItem c = category.get(position);

        layoutCardView.setBackgroundResource(colors[position]);
        tvCategory.setText(c.getName());
        ivCategory.setImageResource(icons[position]);


        return convertView;
    }


}
