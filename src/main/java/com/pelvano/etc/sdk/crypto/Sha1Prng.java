/*
 * Expands a seed into a deterministic stream of bytes by hashing the seed followed by a 64-bit
 * counter with SHA-1. AesHexCipher uses it to turn a seed string into its AES key. generateBytes
 * is the entry point: it creates a fresh instance, setSeed packs the seed into the message words
 * of state, and nextBytes pads that block. For each 20-byte chunk, nextBytes writes the counter,
 * runs the compression and copies out the five hash words big-endian. In state, the message words
 * sit at 0 to 79, the byte count of the pending block at 81 and the hash at 82 to 86. stage must
 * pass from 0 through 1 to 2, and nextBytes throws at stage 0.
 */
package com.pelvano.etc.sdk.crypto;

/**
 * 伪随机数生成器
 */
class Sha1Prng {
    /**
     * 缓冲区长度
     */
    private static final int BUFFER_LENGTH = 20;

    /**
     * SHA-1初始哈希值
     */
    private static final int SHA1_H0 = 0x67452301;
    /**
     * These continue the SHA-1 initial words that the constructor loads into state[82..86].
     */
    private static final int SHA1_H1 = 0xEFCDAB89;
    private static final int SHA1_H2 = 0x98BADCFE;
    private static final int SHA1_H3 = 0x10325476;
    private static final int SHA1_H4 = 0xC3D2E1F0;

    /**
     * 每个块的字数（16个32位字）
     */
    private static final int WORDS_PER_BLOCK = 16;

    /**
     * 保存状态数组的偏移量
     */
    private static final int SAVED_STATE_OFFSET = 21;

    /**
     * 大计数阈值（字节数）
     */
    private static final int LARGE_COUNT_THRESHOLD = 48;

    /**
     * 长度索引位置
     */
    private static final int LENGTH_INDEX = 81;

    /**
     * 状态字在状态数组中的起始位置
     */
    private static final int STATE_OFFSET = 82;

    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;
    private static final int OFFSET_ZERO = 0;

    /**
     * SHA-1结果缓冲区
     */
    private transient byte[] outputBuffer;

    /**
     * 缓冲区中的位置
     */
    private transient int outputPos;

    /**
     * 计数器
     */
    private transient long counter;

    /**
     * 阶段：0 = 新建，1 = 已设置种子，2 = 数据流
     */
    private transient int stage;

    // SHA-1摘要长度（字节）
    private static final int DIGEST_LENGTH = 20;
    private static final int FIRST_INDEX = 0;

    /**
     * 状态数组（0-79为消息字，81为长度字，82-86为5个状态字）
     */
    private transient int[] state = new int[STATE_OFFSET + STATE_WORDS];

    /**
     * 数据字节数计数
     */
    private transient long byteCount;

    /**
     * 用于大计数逻辑
     */
    private transient int[] savedState;

    /**
     * 五个状态字
     */
    private static final int STATE_WORDS = 5;

    /**
     * These tables are indexed by lastWord, the seed length mod 4. They split the 64-bit counter
     * across three words and place the closing pad bit when the seed does not end on a word
     * boundary.
     */
    private static final int[] PAD_BIT_MASKS = { 0x80000000, 0x00800000, 0x00008000, 0x00000080 };
    private static final int[] PAD_SHIFT_HIGH = { 0, 40, 48, 56 };
    private static final int[] PAD_SHIFT_LOW = { 0, 8, 16, 24 };
    private static final int[] PAD_SHIFT_REVERSE = { 0, 24, 16, 8 };
    private static final int[] PAD_CLEAR_MASKS = { 0xFFFFFFFF, 0x00FFFFFF, 0x0000FFFF, 0x000000FF };

    /**
     * 构造函数，初始化SHA-1状态
     */
    private Sha1Prng() {
        // Starts the running hash at the SHA-1 initial values. The message words start at zero,
        // which packWords relies on when it ORs bytes in.
        this.state[STATE_OFFSET + 0] = SHA1_H0;
        this.state[STATE_OFFSET + 1] = SHA1_H1;
        this.state[STATE_OFFSET + 2] = SHA1_H2;
        this.state[STATE_OFFSET + 3] = SHA1_H3;
        this.state[STATE_OFFSET + 4] = SHA1_H4;
        this.byteCount = 0;
        // Holds 37 ints. Indexes 0 to 4 keep the hash as it stood after seeding, 5 to 20 hold a
        // second block for long seeds, and 21 to 36 hold a copy of the 16 message words.
        this.savedState = new int[SAVED_STATE_OFFSET + WORDS_PER_BLOCK];
        this.outputBuffer = new byte[Sha1Prng.DIGEST_LENGTH];
        // A position of 20 marks the output buffer as empty, so the first request computes a new
        // block.
        this.outputPos = Sha1Prng.DIGEST_LENGTH;
        this.counter = 0;
        this.stage = 0;
    }

    /**
     * 处理512位的数据
     */
    private static void processBlock(int[] state) {


        int a = state[STATE_OFFSET + 0];
        int b = state[STATE_OFFSET + 1];
        int c = state[STATE_OFFSET + 2];
        int d = state[STATE_OFFSET + 3];
        int e = state[STATE_OFFSET + 4];
        int i;

        // 对于i = 16到79
        for (i = 16; i < 80; i++) {
            // Expands the 16 input words to 80, rotating each XOR left by 1.
            int w = state[i - 3] ^ state[i - 8] ^ state[i - 14] ^ state[i - 16];
            state[i] = (w << 1) | (w >>> 31);
        }

        // Rounds 0 to 19 use the choose function; the later loops continue from the same i.
        for (i = 0; i < 20; i++) {
            int temp = e + ((a << 5) | (a >>> 27)) + (b & c | ~b & d) + state[i] + 0x5A827999;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        for (; i < 40; i++) {
            int temp = e + ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + state[i] + 0x6ED9EBA1;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        // The majority rounds subtract the constant, which gives the same 32-bit result as adding
        // its unsigned form.
        for (; i < 60; i++) {
            int temp = e + ((a << 5) | (a >>> 27)) + (b & c | b & d | c & d) + state[i] - 0x70E44324;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        for (; i < 80; i++) {
            int temp = e + ((a << 5) | (a >>> 27)) + (b ^ c ^ d) + state[i] - 0x359D3E2A;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }

        // Adds the round result back into the running hash, so each block builds on the last.
        state[STATE_OFFSET + 0] += a;
        state[STATE_OFFSET + 1] += b;
        state[STATE_OFFSET + 2] += c;
        state[STATE_OFFSET + 3] += d;
        state[STATE_OFFSET + 4] += e;
    }

    /**
     * 将字节数组打包为32位字
     * @param state 状态数组
     * @param in 输入字节数组
     * @param off 起始偏移量
     * @param last 结束偏移量
     */
    private static void packWords(final int[] state, final byte[] in, int off, final int last) {
        // state[81] counts the bytes already in the current 64-byte block. counter is the word
        // index and eos is the byte offset within that word.
        final int i = state[LENGTH_INDEX];
        int counter = i >> 2;
        int eos = i & 0x3;
        // The new count is stored first, mod 64. For example, 5 pending bytes plus 10 more gives
        // 15.
        state[LENGTH_INDEX] = ((i + last - off) + 1) & 0x3f;

        if (eos != 0) {
            // 先把字节补齐到当前字的边界
            for (; off <= last && eos < 4; eos++, off++) {
                // Bytes go in big-endian: offset 0 shifts by 24 and offset 3 by 0.
                state[counter] |= (in[off] & 0xff) << ((3 - eos) << 3);
            }
            // Only a completed word advances counter, and the sixteenth word triggers compression.
            if (eos == 4 && ++counter == WORDS_PER_BLOCK) {
                processBlock(state);
                counter = 0;
            }
            if (off > last) {
                return;
            }
        }

        // 按整字处理
        final int words = ((last - off) + 1) >> 2;
        for (int k = 0; k < words; k++) {
            state[counter] = (in[off] & 0xff) << 24 | (in[off + 1] & 0xff) << 16
                    | (in[off + 2] & 0xff) << 8 | in[off + 3] & 0xff;
            off += 4;
            if (++counter >= WORDS_PER_BLOCK) {
                processBlock(state);
                counter = 0;
            }
        }

        // 处理剩余字节
        final int rest = (last - off) + 1;
        if (rest != 0) {
            int word = (in[off] & 0xff) << 24;
            if (rest != 1) {
                word |= (in[off + 1] & 0xff) << 16;
                if (rest != 2) {
                    word |= (in[off + 2] & 0xff) << 8;
                }
            }
            // Plain assignment is used here because this word is new. Its unused low bytes stay
            // zero for the OR at the partial-word step on a later call.
            state[counter] = word;
        }
    }

    /**
     * 生成随机字节数组
     * @param seed 种子
     * @param sizeBytes 大小（字节）
     * @return 随机字节数组
     */
    public static byte[] generateBytes(final byte[] seed, final int sizeBytes) {
        final Sha1Prng random = new Sha1Prng();
        random.setSeed(seed);
        final byte[] output = new byte[sizeBytes];
        random.nextBytes(output);
        return output;
    }

    private void updateState(final byte[] newBytes) {
        // last is an inclusive index, hence length - 1.
        packWords(state, newBytes, FIRST_INDEX, newBytes.length-1);
        // The total seed length feeds the bit-length field written in nextBytes.
        this.byteCount = this.byteCount + newBytes.length;
    }

    private void setSeed(final byte[] seed) {
        if (seed == null) {
            throw new NullPointerException("seed == null");
        }

        // Reseeding after output restores the hash saved at the first nextBytes call, then adds
        // the new seed on top.
        if (this.stage == 2) {
            // 重新开始，将基准重置为开始状态
            System.arraycopy(this.savedState, INDEX_ZERO,
                    this.state, STATE_OFFSET, STATE_WORDS);
        }

        this.stage = 1;
        // An empty seed still moves stage to 1 but adds no data.
        if (seed.length != 0) {
            updateState(seed);
        }
    }

    protected synchronized void nextBytes(final byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        }

        // eos is the word index where the counter goes after the seed bytes; it is 0 when the
        // pending block is empty.
        final int eos = this.state[LENGTH_INDEX] == 0 ? 0 : (this.state[LENGTH_INDEX] + 7) >> 2;

        if (this.stage == 0) {
            // 未设置种子
            throw new IllegalStateException("No seed supplied!");
        }

        if (this.stage == 1) {
            // Keeps the post-seed hash so that setSeed at stage 2 can restore it.
            System.arraycopy(
                    this.state,
                    STATE_OFFSET,
                    this.savedState,
                    INDEX_ZERO,
                    STATE_WORDS);

            // Clears the words after the counter area, so no stale data enters the padded block.
            for (int i = eos + 3; i < WORDS_PER_BLOCK + 2; i++) {
                this.state[i] = 0;
            }

            // 种子的位长度加上64位计数器
            final long bits = (this.byteCount << 3) + 64L;
            // Below 48 pending bytes the length fits in words 14 and 15 of this block. Otherwise
            // it goes into the second block kept in savedState.
            if (this.state[LENGTH_INDEX] < LARGE_COUNT_THRESHOLD) {
                this.state[14] = (int) (bits >>> 32);
                this.state[15] = (int) (bits & ~0L);
            } else {
                this.savedState[19] = (int) (bits >>> 32);
                this.savedState[20] = (int) (bits & ~0L);
            }
            this.outputPos = BUFFER_LENGTH;
        }

        // 生成字节
        this.stage = 2;

        // Even a zero-length request moves stage to 2.
        if (bytes.length == 0) {
            return;
        }

        int i = INDEX_ZERO;
        // Bytes left over from the previous block are served first. For generateBytes outputPos is
        // 20, so none are available.
        int available = BUFFER_LENGTH - this.outputPos;
        if (available >= bytes.length - i) {
            available = bytes.length - i;
        }
        if (available > 0) {
            System.arraycopy(this.outputBuffer,
                    this.outputPos,
                    bytes,
                    INDEX_ZERO, available);
            this.outputPos += available;
            i += available;
        }

        if (i >= bytes.length) {
            return;
        }

        // The seed length mod 4 selects whether the counter starts on a word boundary or must be
        // split with the tables.
        final int lastWord = this.state[LENGTH_INDEX] & 3;
        do {
            // 把计数器写入种子之后的位置
            if (lastWord == 0) {
                this.state[eos] = (int) (this.counter >>> 32);
                this.state[eos + 1] = (int) (this.counter & ~0L);
                this.state[eos + 2] = PAD_BIT_MASKS[INDEX_ZERO];
            } else {
                this.state[eos] |= (int) (this.counter >>> PAD_SHIFT_HIGH[lastWord] &
                        PAD_CLEAR_MASKS[lastWord]);
                this.state[eos + 1] = (int) (this.counter >>> PAD_SHIFT_LOW[lastWord] & ~0L);
                this.state[eos + 2] = (int) (PAD_BIT_MASKS[lastWord]
                        | this.counter << PAD_SHIFT_REVERSE[lastWord]);
            }

            if (state[LENGTH_INDEX] > LARGE_COUNT_THRESHOLD) {
                // For long seeds, words 16 and 17 spill into the second block before processBlock
                // overwrites them in its schedule.
                this.savedState[5] = this.state[16];
                this.savedState[6] = this.state[17];
            }

            processBlock(this.state);

            if (state[LENGTH_INDEX] > LARGE_COUNT_THRESHOLD) {
                // Saves the message words, compresses the second block from savedState, then
                // restores the words so that the next counter pass starts from the same seed
                // layout.
                System.arraycopy(this.state, 0 , this.savedState, SAVED_STATE_OFFSET, 16);
                System.arraycopy(this.savedState,5, this.state, 0, 16);
                processBlock(this.state);
                System.arraycopy(this.savedState,SAVED_STATE_OFFSET, this.state, 0, 16);
            }

            // The counter changes every block, so each 20-byte chunk differs. For a 16-byte key
            // one pass runs with counter 0.
            this.counter = this.counter + 1;

            int shiftAmt = 0;

            for (int j = 0; j < STATE_WORDS; j++) {
                final int word = this.state[STATE_OFFSET + j];
                // Each hash word is written big-endian, four bytes at a time, filling all 20
                // bytes.
                this.outputBuffer[shiftAmt] = (byte) (word >>> 24);
                this.outputBuffer[shiftAmt + 1] = (byte) (word >>> 16);
                this.outputBuffer[shiftAmt + 2] = (byte) (word >>> 8);
                this.outputBuffer[shiftAmt + 3] = (byte) word;
                shiftAmt += 4;
            }

            this.outputPos = 0;
            int count;
            // count = min(20, bytes still wanted). A 16-byte request copies 16 and leaves
            // outputPos at 16.
            if (BUFFER_LENGTH < bytes.length - i) {
                count = BUFFER_LENGTH;
            } else {
                count = bytes.length - i;
            }
            if (count > 0) {
                System.arraycopy(this.outputBuffer,
                        0, bytes,
                        i, count);
                i += count;
                this.outputPos += count;
            }

        } while (i < bytes.length);
    }
}
