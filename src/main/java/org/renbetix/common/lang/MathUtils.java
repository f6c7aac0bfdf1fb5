/*
 * Numeric helpers: BigDecimal-backed arithmetic on doubles, range checks on ints, and a random
 * pick of list elements.
 */
package org.renbetix.common.lang;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.renbetix.common.fan.datagen.RandomGen;

public class MathUtils{

  public static double add(double d1, double d2){
    // new BigDecimal(double) keeps the exact binary value of each operand, so the result is the
    // exact sum rounded back to a double.
    BigDecimal b1 = new BigDecimal(d1);
    BigDecimal b2 = new BigDecimal(d2);
    return b1.add(b2).doubleValue();
  }

  public static boolean between(int no, int start, int end){
    return between(no, start, end, true);
  }

  /**
   * With inclusive the ends count, e.g. between(5, 5, 10) is true, while between(5, 5, 10, false)
   * is false.
   */
  public static boolean between(int no, int start, int end, boolean inclusive){
    boolean flag = false;
    if (inclusive){
      if (no >= start && no <= end){
        flag = true;
      }
      return flag;
    }
    if (no > start && no < end){
      flag = true;
    }
    return flag;
  }

  /**
   * Picks count distinct indexes at random without replacement and sorts them, so the elements
   * come back in list order, e.g. picks 3 then 1 from [A, B, C, D, E] give [B, D]. count must not
   * exceed the list size, since each pick removes one index.
   */
  public static List combinations(List list, int count){
    List tmpList = new LinkedList();
    for (int i = 0, s = list.size(); i < s; i++){
      tmpList.add(i);
    }

    List tmpList2 = new LinkedList();

    // 从tmpList随机取出count个下标放入tmpList2
    for (int i = 0; i < count; i++){
      int ridx = RandomGen.random.nextInt(tmpList.size());
      Object picked = tmpList.remove(ridx);
      tmpList2.add(picked);
    }
    Collections.sort(tmpList2);

    List rtnList = new LinkedList();
    for (Object object : tmpList2){
      rtnList.add(list.get((int) object));
    }

    return rtnList;
  }

  public static double divide(double d1, double d2){
    return divide(d1, d2, 2);
  }

  /**
   * BigDecimal.valueOf uses the double's decimal string form, and the quotient is rounded HALF_UP
   * to scale places, e.g. divide(1, 8) gives 0.125 rounded to 0.13. A zero divisor throws
   * ArithmeticException.
   */
  public static double divide(double d1, double d2, int scale){
    double di;
    int iScale = scale;
    BigDecimal b1 = BigDecimal.valueOf(d1);
    BigDecimal b2 = BigDecimal.valueOf(d2);
    di = b1.divide(b2, iScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    return di;
  }

  public static void main(String[] args){
    List li = ListUtils.toList(new Object[] { "A", "B", "C", "D", "E" });
    System.out.println(combinations(li, 10));
  }

  public static double multiply(double d1, double d2){
    BigDecimal b1 = new BigDecimal(d1);
    BigDecimal b2 = new BigDecimal(d2);
    return b1.multiply(b2).doubleValue();
  }

  public static double sub(double d1, double d2){
    BigDecimal b1 = new BigDecimal(d1);
    BigDecimal b2 = new BigDecimal(d2);
    return b1.subtract(b2).doubleValue();
  }
}
