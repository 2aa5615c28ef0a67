/*
 * Returns up to sampleSize distinct integers from 0 to max minus 1, in random order; sampleSize is
 * clamped down to max. Each step draws an index among the values not yet taken and then shifts it
 * past the earlier draws.
 */
package com.prirevik.greedforglory.terrain;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomSampler {
   public static List<Integer> sample(Random randomizer, int max, int sampleSize) {
      if(max < sampleSize) {
         sampleSize = max;
      }

      int[] population = new int[sampleSize];
      ArrayList<Integer> result = new ArrayList<>(sampleSize);

      for(int counter = 0; counter < sampleSize; ++counter) {
         int nextSample = randomizer.nextInt(max - counter);
         // Raw draws are stored, not shifted results, because each earlier draw is an index in the
         // value space that was left at its own step.
         population[counter] = nextSample;

         // Earlier draws are replayed newest first, and each one bumps the candidate when the
         // candidate is at or above it. With max 3, draws 1, 0, 0 give the results 1, then 0, then
         // 0 becoming 1 and then 2.
         for(int sampleTest = counter - 1; sampleTest >= 0; --sampleTest) {
            if(nextSample >= population[sampleTest]) {
               ++nextSample;
            }
         }

         result.add(nextSample);
      }

      return result;
   }
}
