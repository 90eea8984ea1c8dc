/*
 * Public-field holder for one product summary; LimitPrice is kept as formatted text with a comma,
 * as in its sample, not as a number.
 */
package com.brasaro.yufuhui.entity.bean;

public class MicroSimpleBean {
    public String ImageName; //"/images/0b/f3/bb/f3 (1).jpg",
    public String LimitPrice;//"1, 599.00",
    public String Name;//白色畅销巴西赤金巴西黄玛瑙手串清新气质天然晶莹剔透女汉子",
    public String ProdId;//""GBR-AE0001"
    public boolean IsHaveVideo;
    public String VideoId;
    public String VodCoverImg;
}
