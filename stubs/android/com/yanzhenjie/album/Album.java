/*
 * Stand-in for Album 1.x (com.yanzhenjie.album.Album), which was only ever published on jcenter;
 * Maven Central has Album 2.x, whose API differs. Written from this app's calls only:
 *
 *   Album.album(activity).requestCode(int).toolBarColor(int).statusBarColor(int).selectCount(int)
 *        .checkedList(ArrayList<String>).columnCount(int).camera(boolean).start()
 *       asks the system for pictures: activity.startActivityForResult(Intent ACTION_GET_CONTENT,
 *       type image/*, EXTRA_ALLOW_MULTIPLE when more than one more may be chosen), requestCode).
 *       The system picker has its own look, so toolBarColor, statusBarColor, columnCount and camera
 *       are accepted and not used.
 *
 *   Album.gallery(activity).requestCode(int).toolBarColor(int).statusBarColor(int).currentPosition(int)
 *        .checkedList(ArrayList<String>).checkFunction(boolean).start()
 *       shows checkedList.get(currentPosition) in the system picture viewer
 *       (startActivityForResult(Intent ACTION_VIEW, type image/*), requestCode)); viewing only.
 *
 *   Album.parseResult(Intent) returns the picture paths of an album result: the checkedList given to
 *       the last album(...).start(), then each newly chosen picture not already in it, at most
 *       selectCount in all. The chosen pictures are read from the String ArrayList extra
 *       KEY_OUTPUT_IMAGE_LIST ("album_output_image_list") when the result intent carries it
 *       (a test supplies chosen files this way: intent.putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_LIST, paths)),
 *       otherwise from the intent's data / clip data as the system picker returns them
 *       (a file: uri as its path, any other uri as its string).
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class Album {

    /**
     * 结果 Intent 中选中图片路径的 key（ArrayList<String>）
     */
    public static final String KEY_OUTPUT_IMAGE_LIST = "album_output_image_list";

    private static ArrayList<String> sCheckedList = new ArrayList<>();
    private static int sSelectCount = Integer.MAX_VALUE;

    /**
     * 选择图片
     */
    public static AlbumBuilder album(Activity activity) {
        return new AlbumBuilder(activity);
    }

    /**
     * 预览图片
     */
    public static GalleryBuilder gallery(Activity activity) {
        return new GalleryBuilder(activity);
    }

    /**
     * 选择结果：已选图片加上新选的图片的路径
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> result = new ArrayList<>(sCheckedList);
        ArrayList<String> chosen = new ArrayList<>();
        if (data != null) {
            if (data.hasExtra(KEY_OUTPUT_IMAGE_LIST)) {
                chosen.addAll(data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_LIST));
            } else if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    chosen.add(toPath(clipData.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                chosen.add(toPath(data.getData()));
            }
        }
        for (String path : chosen) {
            if (result.size() >= sSelectCount) {
                break;
            }
            if (!result.contains(path)) {
                result.add(path);
            }
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return uri.toString();
    }

    public static class AlbumBuilder {
        private Activity activity;
        private int requestCode;
        private int selectCount = Integer.MAX_VALUE;
        private ArrayList<String> checkedList = new ArrayList<>();

        AlbumBuilder(Activity activity) {
            this.activity = activity;
        }

        public AlbumBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AlbumBuilder toolBarColor(int color) { // the system picker has its own look
            return this;
        }

        public AlbumBuilder statusBarColor(int color) {
            return this;
        }

        public AlbumBuilder selectCount(int count) {
            this.selectCount = count;
            return this;
        }

        public AlbumBuilder checkedList(ArrayList<String> checkedList) {
            this.checkedList = new ArrayList<>(checkedList);
            return this;
        }

        public AlbumBuilder columnCount(int count) {
            return this;
        }

        public AlbumBuilder camera(boolean camera) {
            return this;
        }

        public void start() {
            sCheckedList = checkedList;
            sSelectCount = selectCount;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount - checkedList.size() > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class GalleryBuilder {
        private Activity activity;
        private int requestCode;
        private int currentPosition;
        private ArrayList<String> checkedList = new ArrayList<>();

        GalleryBuilder(Activity activity) {
            this.activity = activity;
        }

        public GalleryBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public GalleryBuilder toolBarColor(int color) { // the system viewer has its own look
            return this;
        }

        public GalleryBuilder statusBarColor(int color) {
            return this;
        }

        public GalleryBuilder currentPosition(int position) {
            this.currentPosition = position;
            return this;
        }

        public GalleryBuilder checkedList(ArrayList<String> checkedList) {
            this.checkedList = checkedList;
            return this;
        }

        public GalleryBuilder checkFunction(boolean checkFunction) { // viewing only
            return this;
        }

        public void start() {
            String path = checkedList.get(currentPosition);
            Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
