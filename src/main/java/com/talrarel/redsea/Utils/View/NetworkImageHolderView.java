/*
 * Banner item holder for Advert entries: createView inflates one item layout and keeps it, and
 * UpdateUI loads the advert's picture URL into that layout's image view.
 */
package com.talrarel.redsea.Utils.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.Talrarel.summerbase.widget.bannerview.holder.Holder;
import com.talrarel.redsea.Base.bean.Advert;
import com.talrarel.redsea.R;
import com.sunfusheng.GlideImageView;

public class NetworkImageHolderView implements Holder<Advert> {
    /**
     * Kept between calls; UpdateUI reads it, so createView must run first on the same holder.
     */
    private View view;
    private Context vContext;
    @Override
    public View createView(Context context) {
        vContext=context;
        //你可以通过布局文件来创建，也可以通过代码来创建，这里是通过布局文件
        view= LayoutInflater.from(context).inflate(R.layout.layout_cb_item,null, true);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Advert data) {

        GlideImageView imageView=view.findViewById(R.id.iv_ad);
        String imageUrl="";
        // A null picture URL is passed to load as an empty string.
        if(data.getPicUrl()!=null)
        {
            imageUrl=data.getPicUrl();
        }
        imageView.load(imageUrl,R.drawable.ic_default);

    }

}
