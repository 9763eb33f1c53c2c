/*
 * Draws a five-star rating across five ImageViews from a score string fixed at construction.
 * decideWork only takes the exact strings "1" to "5" and lights that many yellow stars.
 * teacherAverage parses the score as a double and puts a half-star image (ban_xing) after the
 * whole stars when the value lies strictly between two whole numbers. Both methods only set image
 * resources, so a score that matches no branch leaves the views as they were.
 */
package com.lanrivik.utils;

import android.widget.ImageView;

import com.lanrivik.R;

public class DecideWorkpointsManage {
    private ImageView mPf01;
    private ImageView mPf02;
    private ImageView mPf03;
    private ImageView mPf04;
    private ImageView mPf05;
    private String mCampusScore;


   /**
    * Keeps the given view references and score. The score must be non-null: decideWork calls
    * equals on it and teacherAverage parses it.
    */
   public DecideWorkpointsManage(ImageView pf_01, ImageView pf_02, ImageView pf_03, ImageView pf_04, ImageView pf_05, String campusScore) {
       mPf01 = pf_01;
       mPf02 = pf_02;
       mPf03 = pf_03;
       mPf04 = pf_04;
       mPf05 = pf_05;
       mCampusScore = campusScore;
   }

        /**
         * 根据得分进行显示
         */

    public void decideWork(){
       // Exact string match, so "1.0" or " 3" matches no branch and changes nothing. The number of
       // yellow stars equals the score.
       if (mCampusScore.equals("1")){
           mPf01.setImageResource(R.mipmap.star_yellow);
           mPf02.setImageResource(R.mipmap.star_grey);
           mPf03.setImageResource(R.mipmap.star_grey);
           mPf04.setImageResource(R.mipmap.star_grey);
           mPf05.setImageResource(R.mipmap.star_grey);
       }else if (mCampusScore.equals("2")){
           mPf01.setImageResource(R.mipmap.star_yellow);
           mPf02.setImageResource(R.mipmap.star_yellow);
           mPf03.setImageResource(R.mipmap.star_grey);
           mPf04.setImageResource(R.mipmap.star_grey);
           mPf05.setImageResource(R.mipmap.star_grey);
       }else if (mCampusScore.equals("3")){
           mPf01.setImageResource(R.mipmap.star_yellow);
           mPf02.setImageResource(R.mipmap.star_yellow);
           mPf03.setImageResource(R.mipmap.star_yellow);
           mPf04.setImageResource(R.mipmap.star_grey);
           mPf05.setImageResource(R.mipmap.star_grey);
       }else if (mCampusScore.equals("4")) {
           mPf01.setImageResource(R.mipmap.star_yellow);
           mPf02.setImageResource(R.mipmap.star_yellow);
           mPf03.setImageResource(R.mipmap.star_yellow);
           mPf04.setImageResource(R.mipmap.star_yellow);
           mPf05.setImageResource(R.mipmap.star_grey);
       }else if (mCampusScore.equals("5")){
           mPf01.setImageResource(R.mipmap.star_yellow);
           mPf02.setImageResource(R.mipmap.star_yellow);
           mPf03.setImageResource(R.mipmap.star_yellow);
           mPf04.setImageResource(R.mipmap.star_yellow);
           mPf05.setImageResource(R.mipmap.star_yellow);
       }
    }

    //根据老师得分显示具体得分
    public void teacherAverage(){

        // Throws NumberFormatException for non-numeric text. "3" and "3.0" both parse to 3.0 and
        // match the same branch.
        double doubleAcerage= Double.parseDouble(mCampusScore);

        // The ranges are open and do not overlap, so at most one branch runs even though they are
        // separate ifs. For example, 1.5 shows one yellow star, a half star and three grey stars.
        if (doubleAcerage < 2 &&doubleAcerage>1) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.ban_xing);
            mPf03.setImageResource(R.mipmap.star_grey);
            mPf04.setImageResource(R.mipmap.star_grey);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        //1.0显示
        if (doubleAcerage == 1) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_grey);
            mPf03.setImageResource(R.mipmap.star_grey);
            mPf04.setImageResource(R.mipmap.star_grey);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        if (doubleAcerage< 3 && doubleAcerage >2) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.ban_xing);
            mPf04.setImageResource(R.mipmap.star_grey);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        if (doubleAcerage == 2) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.star_grey);
            mPf04.setImageResource(R.mipmap.star_grey);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        // There is no rounding: 3.1 and 3.9 both show three yellow stars, a half star and one grey
        // star.
        if (doubleAcerage< 4 && doubleAcerage >3) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.star_yellow);
            mPf04.setImageResource(R.mipmap.ban_xing);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        if (doubleAcerage == 3) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.star_yellow);
            mPf04.setImageResource(R.mipmap.star_grey);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        if (doubleAcerage< 5 && doubleAcerage >4) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.star_yellow);
            mPf04.setImageResource(R.mipmap.star_yellow);
            mPf05.setImageResource(R.mipmap.ban_xing);
        }
        if (doubleAcerage == 4) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.star_yellow);
            mPf04.setImageResource(R.mipmap.star_yellow);
            mPf05.setImageResource(R.mipmap.star_grey);
        }
        // Only exactly 5.0 shows five yellow stars. A value above 5 matches no branch and leaves
        // the images unchanged.
        if (doubleAcerage == 5) {
            mPf01.setImageResource(R.mipmap.star_yellow);
            mPf02.setImageResource(R.mipmap.star_yellow);
            mPf03.setImageResource(R.mipmap.star_yellow);
            mPf04.setImageResource(R.mipmap.star_yellow);
            mPf05.setImageResource(R.mipmap.star_yellow);
        }
    }
}
