/*
 * Sets one public static string, identifier, by running a fixed sequence of decode calls on two
 * decoder classes, StringDecoder2 and StringDecryptor, once, when the JVM first initializes this
 * class. Each call passes an empty byte array and an int, and only the StringDecoder2 call with 43
 * stores its result. The calls run strictly top to bottom, so identifier is set before the
 * remaining calls start. An exception from any decoder aborts class initialization, and later uses
 * of the class then fail with NoClassDefFoundError.
 */
package app.util.text;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;
import app.codec.StringDecryptor;

public class StringConstants {
    /**
     * Public, static and not final, so any code may overwrite it after initialization. The first
     * read from another class runs the whole static block before the value is returned.
     */
    public static String identifier;

    // Only identifier keeps its decoded value; the other results are discarded.
    static {
        // Runs before identifier is assigned. If this call throws, identifier is never set and the
        // class stays uninitialized.
        StringDecoder2.decode(new byte[] {}, 195);
        // The value depends only on what StringDecoder2.decode returns for an empty array and 43.
        // The identical call appears again near the end of this block with its result discarded,
        // so identifier keeps this first result.
        identifier = StringDecoder2.decode(new byte[] {}, 43);






        // The same int can go to either decoder: 19 goes to StringDecryptor here and to
        // StringDecoder2 further down. The class called, not just the number, identifies each
        // call.
        StringDecryptor.decode(new byte[] {}, 19);



        // The pair StringDecoder2 and 124 is repeated later in the block. Since no result is kept,
        // any effect of the repeat comes only from StringDecoder2 itself.
        StringDecoder2.decode(new byte[] {}, 124);



        StringDecryptor.decode(new byte[] {}, 87);

        StringDecryptor.decode(new byte[] {}, 198);

        StringDecryptor.decode(new byte[] {}, 197);
        StringDecryptor.decode(new byte[] {}, 247);
        StringDecoder2.decode(new byte[] {}, 207);

        StringDecryptor.decode(new byte[] {}, 171);

        StringDecoder2.decode(new byte[] {}, 16);

        StringDecryptor.decode(new byte[] {}, 2);

        StringDecryptor.decode(new byte[] {}, 51);
        StringDecryptor.decode(new byte[] {}, 251);
        StringDecryptor.decode(new byte[] {}, 243);
        StringDecoder2.decode(new byte[] {}, 143);




        // This is the second StringDecryptor call with 87. It runs after several calls of both
        // decoders that lie between the two.
        StringDecryptor.decode(new byte[] {}, 87);
        StringDecoder2.decode(new byte[] {}, 102);
        StringDecryptor.decode(new byte[] {}, 64);
        StringDecoder2.decode(new byte[] {}, 124);
        StringDecryptor.decode(new byte[] {}, 180);

        StringDecryptor.decode(new byte[] {}, 131);


        StringDecoder2.decode(new byte[] {}, 2);

        StringDecryptor.decode(new byte[] {}, 194);





        StringDecoder2.decode(new byte[] {}, 38);
        StringDecoder2.decode(new byte[] {}, 221);
        StringDecryptor.decode(new byte[] {}, 49);









        StringDecoder2.decode(new byte[] {}, 25);

        StringDecryptor.decode(new byte[] {}, 11);
        StringDecryptor.decode(new byte[] {}, 38);

        StringDecoder2.decode(new byte[] {}, 71);


        StringDecoder2.decode(new byte[] {}, 210);








        StringDecoder2.decode(new byte[] {}, 109);
        StringDecoder2.decode(new byte[] {}, 137);
        StringDecryptor.decode(new byte[] {}, 55);

        StringDecoder2.decode(new byte[] {}, 60);
        StringDecryptor.decode(new byte[] {}, 25);
        StringDecryptor.decode(new byte[] {}, 234);
        StringDecoder2.decode(new byte[] {}, 120);
        StringDecoder2.decode(new byte[] {}, 224);
        StringDecoder2.decode(new byte[] {}, 3);





        StringDecryptor.decode(new byte[] {}, 235);

        StringDecryptor.decode(new byte[] {}, 156);

        StringDecoder2.decode(new byte[] {}, 89);
        StringDecryptor.decode(new byte[] {}, 138);
        // StringDecryptor with 122 occurs twice. StringDecoder2 with 123, on the next line, also
        // occurs twice.
        StringDecryptor.decode(new byte[] {}, 122);
        StringDecoder2.decode(new byte[] {}, 123);
        StringDecryptor.decode(new byte[] {}, 114);
        StringDecoder2.decode(new byte[] {}, 147);

        StringDecoder2.decode(new byte[] {}, 72);


        StringDecoder2.decode(new byte[] {}, 196);



        StringDecoder2.decode(new byte[] {}, 230);



        StringDecryptor.decode(new byte[] {}, 151);
        StringDecoder2.decode(new byte[] {}, 133);
        StringDecoder2.decode(new byte[] {}, 107);
        StringDecoder2.decode(new byte[] {}, 63);
        StringDecryptor.decode(new byte[] {}, 119);
        StringDecryptor.decode(new byte[] {}, 145);
        StringDecryptor.decode(new byte[] {}, 122);
        StringDecoder2.decode(new byte[] {}, 189);
        StringDecryptor.decode(new byte[] {}, 208);
        StringDecoder2.decode(new byte[] {}, 23);
        StringDecoder2.decode(new byte[] {}, 123);

        StringDecryptor.decode(new byte[] {}, 220);
        StringDecryptor.decode(new byte[] {}, 212);
        StringDecoder2.decode(new byte[] {}, 137);
        StringDecryptor.decode(new byte[] {}, 139);

        StringDecoder2.decode(new byte[] {}, 19);


        StringDecoder2.decode(new byte[] {}, 29);
        StringDecryptor.decode(new byte[] {}, 14);

        StringDecryptor.decode(new byte[] {}, 189);
        StringDecryptor.decode(new byte[] {}, 82);



        StringDecoder2.decode(new byte[] {}, 10);
        StringDecoder2.decode(new byte[] {}, 41);
        StringDecryptor.decode(new byte[] {}, 80);
        // This StringDecryptor call with 82 repeats one made a few lines above.
        StringDecryptor.decode(new byte[] {}, 82);
        StringDecoder2.decode(new byte[] {}, 92);
        StringDecryptor.decode(new byte[] {}, 211);
        StringDecryptor.decode(new byte[] {}, 104);
        StringDecoder2.decode(new byte[] {}, 132);
        StringDecryptor.decode(new byte[] {}, 203);
        StringDecoder2.decode(new byte[] {}, 53);
        StringDecoder2.decode(new byte[] {}, 126);
        StringDecoder2.decode(new byte[] {}, 62);
        StringDecryptor.decode(new byte[] {}, 154);
        StringDecryptor.decode(new byte[] {}, 56);
        StringDecoder2.decode(new byte[] {}, 99);
        StringDecoder2.decode(new byte[] {}, 151);


        StringDecryptor.decode(new byte[] {}, 44);
        StringDecryptor.decode(new byte[] {}, 184);

        StringDecryptor.decode(new byte[] {}, 180);

        StringDecoder2.decode(new byte[] {}, 62);
        StringDecoder2.decode(new byte[] {}, 35);
        StringDecryptor.decode(new byte[] {}, 18);
        StringDecoder2.decode(new byte[] {}, 3);
        StringDecryptor.decode(new byte[] {}, 28);


        StringDecoder2.decode(new byte[] {}, 16);
        StringDecoder2.decode(new byte[] {}, 18);


        // This call uses the same number as identifier's call but goes to StringDecryptor. Its
        // result is discarded, and identifier is unchanged.
        StringDecryptor.decode(new byte[] {}, 43);


        StringDecoder2.decode(new byte[] {}, 139);
        StringDecryptor.decode(new byte[] {}, 210);
        // This is the exact pair used to set identifier. The result is not assigned here, so
        // identifier still holds the value from the start of the block.
        StringDecoder2.decode(new byte[] {}, 43);
        StringDecryptor.decode(new byte[] {}, 226);
        StringDecoder2.decode(new byte[] {}, 53);
        StringDecryptor.decode(new byte[] {}, 131);
        StringDecryptor.decode(new byte[] {}, 245);




        StringDecoder2.decode(new byte[] {}, 74);

        StringDecoder2.decode(new byte[] {}, 15);

        StringDecoder2.decode(new byte[] {}, 165);
        StringDecoder2.decode(new byte[] {}, 135);
        StringDecryptor.decode(new byte[] {}, 107);
        StringDecoder2.decode(new byte[] {}, 245);
        StringDecryptor.decode(new byte[] {}, 54);
        StringDecryptor.decode(new byte[] {}, 109);
        StringDecryptor.decode(new byte[] {}, 41);
        StringDecryptor.decode(new byte[] {}, 45);
        StringDecoder2.decode(new byte[] {}, 158);
        StringDecoder2.decode(new byte[] {}, 44);
        StringDecryptor.decode(new byte[] {}, 165);
        StringDecryptor.decode(new byte[] {}, 178);

        StringDecryptor.decode(new byte[] {}, 9);





        StringDecryptor.decode(new byte[] {}, 47);
        StringDecryptor.decode(new byte[] {}, 18);



        StringDecoder2.decode(new byte[] {}, 113);
        // This is the last step of initialization. Other threads touching this class wait on the
        // JVM's class initialization lock until this call returns, and only then see identifier.
        StringDecryptor.decode(new byte[] {}, 95);
    }
}
