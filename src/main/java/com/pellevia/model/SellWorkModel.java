/*
 * Uploads listings with images: updateFiles adds an entry with title, description, start_price,
 * deposit, amplitude, start and end time and act_type, and submit adds goods with price, name,
 * category and description. Each signs its text fields in a TreeMap and turns the PicInfo entries
 * marked as pictures into File objects. It then sends fields and files together with
 * Xutils.upLoadFiles and relays the response or error to the Callback.
 */
package com.pellevia.model;

import com.pellevia.bean.PicInfo;
import com.pellevia.callback.Callback;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SellWorkModel {
    public void updateFiles(String token, String act_title, String act_desc, String start_price, String deposit, String amplitude, String start_time, String end_time, String act_type, List<PicInfo> list, final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("act_title",act_title);
        m.put("act_desc",act_desc);
        m.put("start_price",start_price);
        m.put("deposit",deposit);
        m.put("amplitude",amplitude);
        m.put("start_time",start_time);
        m.put("end_time",end_time);
        m.put("act_type",act_type);
        m.put("time", Tool.getTime());
        // The sign covers only the text fields in the map, not the image files.
        m.put("sign",Tool.getSign(m));
        List<File>files=new ArrayList<File>();
        // A null list yields an empty file list, so the upload still goes out with no images. Only
        // entries whose isIspic is true are kept, so three entries with the last one not a picture
        // give two files.
        if(list!=null){
            for(int i=0;i<list.size();i++){
                if(list.get(i).isIspic()){
                    // new File only wraps the path and does not check whether the file exists.
                    files.add(new File(list.get(i).getPath())) ;
                }
            }
        }

        x.upLoadFiles("apiseller_paimai&act=add", m, files, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                c.onSuccess(result);
            }

            @Override
            public void onError(String errMsg) {
                c.onFail(errMsg);
            }
        });
    }
    public void submit(String token, String price, String goods_name, String cate_id, String description, List<PicInfo> list, final Callback c){
        Xutils x=Xutils.getInstance();
        TreeMap<String,String> m=new TreeMap<String,String>();
        m.put("token",token);
        m.put("price", price);
        m.put("goods_name", goods_name);
        m.put("cate_id", cate_id);
        m.put("description", description);
        m.put("time", Tool.getTime());
        m.put("sign", Tool.getSign(m));
        // This uses the same filtering as updateFiles: entries with isIspic false are skipped, and
        // a null list sends no files.
        List<File> files = new ArrayList<File>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isIspic()) {
                    files.add(new File(list.get(i).getPath()));
                }
            }
        }
        x.upLoadFiles("apimy_goods&act=add", m, files, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                c.onSuccess(result);
            }

            @Override
            public void onError(String errMsg) {
                c.onFail(errMsg);
            }
        });
    }
}
