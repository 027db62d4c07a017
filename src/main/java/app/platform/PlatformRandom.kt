package app.platform

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * A Random backed by the platform's ThreadLocalRandom of the calling thread.
 */
class PlatformRandom : Random() {

    override fun nextBits(bitCount: Int): Int =
        if (bitCount <= 0) 0 else ThreadLocalRandom.current().nextInt().ushr(32 - bitCount)

    override fun nextInt(): Int = ThreadLocalRandom.current().nextInt()

    override fun nextLong(): Long = ThreadLocalRandom.current().nextLong()

    override fun nextDouble(): Double = ThreadLocalRandom.current().nextDouble()
}
