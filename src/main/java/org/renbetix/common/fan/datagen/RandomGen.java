/*
 * Interface fields are implicitly static and final, so every implementer shares this one Random
 * instance.
 */
package org.renbetix.common.fan.datagen;

import java.util.Random;

/**
 * 随机数据生成器共用的随机数源
 */
public interface RandomGen {
	Random random = new Random();
}
