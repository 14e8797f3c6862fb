package app.di;

import account.AccountEntryPoint;
import badge.BadgeEntryPoint;
import app.liveevent.Marker;
import widget.WidgetEntryPoint;

/**
 * One instance implements every entry-point and marker interface listed, so it can be cast to any
 * of them. BaseApplication casts the generated component first to ComponentProvider and then to
 * AppComponent.
 */
public final class AppComponent implements ComponentProvider, Marker, WidgetEntryPoint, AccountEntryPoint, BadgeEntryPoint, lf.c_2, lf.i_2, nf.a_2 {
   public final mf.a_2 applicationModule;
   public final of.d_2 provider0;
   public final of.d_2 provider1;
   public final of.d_2 provider2;
   public final of.d_2 provider3;
   /**
    * provider4 is the only field of type of.a_2. It is a holder that exists before its target, and
    * its target is filled in later in the constructor.
    */
   public final of.a_2 provider4;
   public final of.d_2 provider42;
   public final of.d_2 provider5;
   public final of.d_2 provider41;
   public final of.d_2 provider6;
   public final of.d_2 provider7;
   public final of.d_2 provider8;
   public final of.d_2 provider9;
   public final of.d_2 provider10;
   public final of.d_2 provider11;
   public final of.d_2 provider12;
   public final of.d_2 provider13;
   public final of.d_2 provider14;
   /**
    * This self-reference is handed, with an index, to every provider the constructor creates.
    */
   public final AppComponent appComponent;
   public final of.d_2 provider15;
   public final of.d_2 provider16;
   public final of.d_2 provider17;
   public final of.d_2 provider18;
   public final of.d_2 provider19;
   public final of.d_2 provider20;
   public final of.d_2 provider21;
   public final of.d_2 provider22;
   public final of.d_2 provider23;
   public final of.d_2 provider24;
   public final of.d_2 provider25;
   public final of.d_2 provider26;
   public final of.d_2 provider27;
   public final of.d_2 provider28;
   public final of.d_2 provider29;
   public final of.d_2 provider30;
   public final of.d_2 provider31;
   /**
    * provider32 is the only field kept as a bare ProviderFactory, not an of.d_2. Changing its type
    * changes how it is created below.
    */
   public final ProviderFactory provider32;
   public final of.d_2 provider33;
   public final of.d_2 provider34;
   public final of.d_2 provider35;
   public final of.d_2 provider36;
   public final of.d_2 provider37;
   public final of.d_2 provider38;
   public final of.d_2 provider39;
   public final of.d_2 provider40;
   public final of.d_2 provider43;
   public final of.d_2 provider46;
   public final of.d_2 provider45;
   public final of.d_2 provider47;
   public final of.d_2 provider44;
   public final of.d_2 provider50;
   public final of.d_2 provider51;
   public final of.d_2 provider52;
   public final of.d_2 provider49;
   public final of.d_2 provider48;
   public final of.d_2 provider56;
   public final of.d_2 provider55;
   public final of.d_2 provider54;
   public final of.d_2 provider57;
   public final of.d_2 provider59;
   public final of.d_2 provider58;
   public final of.d_2 provider60;
   public final of.d_2 provider53;
   public final of.d_2 provider61;
   public final of.d_2 provider64;
   public final of.d_2 provider63;
   public final of.d_2 provider62;
   public final of.d_2 provider65;
   public final of.d_2 provider68;
   public final of.d_2 provider69;
   public final of.d_2 provider72;
   public final of.d_2 provider71;
   public final of.d_2 provider74;
   public final of.d_2 provider73;
   public final of.d_2 provider75;
   public final of.d_2 provider76;
   public final of.d_2 provider70;
   public final of.d_2 provider77;
   public final of.d_2 provider67;
   public final of.d_2 provider78;
   public final of.d_2 provider66;
   public final of.d_2 provider80;
   public final of.d_2 provider79;
   public final of.d_2 provider81;
   public final of.d_2 provider82;
   public final of.d_2 provider83;
   public final of.d_2 provider84;
   public final of.d_2 provider85;
   public final of.d_2 provider88;
   public final of.d_2 provider87;
   public final of.d_2 provider89;
   public final of.d_2 provider90;
   public final of.d_2 provider86;
   public final of.d_2 provider91;
   public final of.d_2 provider94;
   public final of.d_2 provider93;
   public final of.d_2 provider95;
   public final of.d_2 provider97;
   public final of.d_2 provider96;
   public final of.d_2 provider92;
   public final of.d_2 provider99;
   public final of.d_2 provider100;
   public final of.d_2 provider98;
   public final of.d_2 provider101;
   public final of.d_2 provider103;
   public final of.d_2 provider102;
   public final of.d_2 provider104;
   public final of.d_2 provider105;
   public final of.d_2 provider106;
   public final of.d_2 provider107;
   public final of.d_2 provider108;
   public final of.d_2 provider109;
   public final of.d_2 provider110;
   public final of.d_2 provider111;
   public final of.d_2 provider112;
   public final of.d_2 provider114;
   public final of.d_2 provider113;
   public final of.d_2 provider115;
   public final of.d_2 provider116;
   public final of.d_2 provider117;
   public final of.d_2 provider118;
   public final of.d_2 provider120;
   public final of.d_2 provider119;
   public final of.d_2 provider121;
   public final of.d_2 provider122;
   public final of.d_2 provider124;
   public final of.d_2 provider123;
   public final of.d_2 provider125;
   public final of.d_2 provider126;
   public final of.d_2 provider127;
   public final of.d_2 provider128;
   public final of.d_2 provider129;
   public final of.d_2 provider130;
   public final of.d_2 provider131;
   public final of.d_2 provider133;
   public final of.d_2 provider132;
   public final of.d_2 provider134;
   public final of.d_2 provider135;
   public final of.d_2 provider136;

   /**
    * Fields are assigned in a fixed order that is not numeric. For example, 8, 7 and 6 come before
    * 5, and 3 and 2 come after the holder for 4 is filled. Sorting by index would change which
    * fields are already set when each provider is created.
    */
   public AppComponent(mf.a_2 module) {
      // This must stay first. Every later call passes this.appComponent, which would still be null
      // before this line.
      this.appComponent = this;
      this.applicationModule = module;
      this.provider1 = k5.d_2.o(this.appComponent, 1);
      // The holder is created empty so that any provider made between here and the assignment
      // below can already refer to provider4.
      this.provider4 = new of.a_2();
      this.provider8 = k5.d_2.o(this.appComponent, 8);
      this.provider7 = k5.d_2.o(this.appComponent, 7);
      this.provider6 = k5.d_2.o(this.appComponent, 6);
      this.provider10 = k5.d_2.o(this.appComponent, 10);
      this.provider9 = k5.d_2.o(this.appComponent, 9);
      this.provider11 = k5.d_2.o(this.appComponent, 11);
      this.provider12 = k5.d_2.o(this.appComponent, 12);
      this.provider14 = k5.d_2.o(this.appComponent, 14);
      this.provider13 = k5.d_2.o(this.appComponent, 13);
      this.provider5 = k5.d_2.o(this.appComponent, 5);
      this.provider15 = k5.d_2.o(this.appComponent, 15);
      // Provider 4 goes through a delegate that may be set only once.
      of.a_2 delegate = this.provider4;
      of.d_2 delegateTarget = k5.d_2.o(this.appComponent, 4);
      // A second assignment throws IllegalStateException. The constructor sets the holder exactly
      // once, after providers 5 through 15 exist.
      if (delegate.a != null) {
         throw new IllegalStateException();
      }
      // From here on, provider4 refers to the provider built with index 4.
      delegate.a = delegateTarget;
      this.provider3 = k5.d_2.o(this.appComponent, 3);
      this.provider2 = k5.d_2.o(this.appComponent, 2);
      this.provider20 = k5.d_2.o(this.appComponent, 20);
      this.provider19 = k5.d_2.o(this.appComponent, 19);
      this.provider21 = k5.d_2.o(this.appComponent, 21);
      this.provider18 = k5.d_2.o(this.appComponent, 18);
      this.provider17 = k5.d_2.o(this.appComponent, 17);
      this.provider24 = k5.d_2.o(this.appComponent, 24);
      this.provider23 = k5.d_2.o(this.appComponent, 23);
      this.provider22 = k5.d_2.o(this.appComponent, 22);
      this.provider28 = k5.d_2.o(this.appComponent, 28);
      this.provider29 = k5.d_2.o(this.appComponent, 29);
      this.provider30 = k5.d_2.o(this.appComponent, 30);
      this.provider35 = k5.d_2.o(this.appComponent, 35);
      this.provider34 = k5.d_2.o(this.appComponent, 34);
      this.provider33 = k5.d_2.o(this.appComponent, 33);
      // Index 32 is built directly as a ProviderFactory. Unlike its neighbours, it does not go
      // through k5.d_2.o.
      this.provider32 = new ProviderFactory(this.appComponent, 32);
      this.provider31 = k5.d_2.o(this.appComponent, 31);
      this.provider37 = k5.d_2.o(this.appComponent, 37);
      this.provider36 = k5.d_2.o(this.appComponent, 36);
      this.provider38 = k5.d_2.o(this.appComponent, 38);
      this.provider39 = k5.d_2.o(this.appComponent, 39);
      this.provider27 = k5.d_2.o(this.appComponent, 27);
      this.provider26 = k5.d_2.o(this.appComponent, 26);
      this.provider25 = k5.d_2.o(this.appComponent, 25);
      this.provider16 = k5.d_2.o(this.appComponent, 16);
      // provider0 is created late in the sequence, yet BaseApplication reads it first during
      // injection. Its position here only affects which fields are set when it is created.
      this.provider0 = k5.d_2.o(this.appComponent, 0);
      this.provider42 = k5.d_2.o(this.appComponent, 42);
      this.provider41 = k5.d_2.o(this.appComponent, 41);
      // Indices 40, 43 and 44 wrap a ProviderFactory with of.e_2.a instead of calling k5.d_2.o.
      // BaseApplication passes these three into the worker map, paired with worker class names.
      this.provider40 = of.e_2.a(new ProviderFactory(this.appComponent, 40));
      this.provider43 = of.e_2.a(new ProviderFactory(this.appComponent, 43));
      this.provider46 = k5.d_2.o(this.appComponent, 46);
      this.provider45 = k5.d_2.o(this.appComponent, 45);
      this.provider47 = k5.d_2.o(this.appComponent, 47);
      this.provider44 = of.e_2.a(new ProviderFactory(this.appComponent, 44));
      this.provider50 = k5.d_2.o(this.appComponent, 50);
      this.provider51 = k5.d_2.o(this.appComponent, 51);
      this.provider52 = k5.d_2.o(this.appComponent, 52);
      this.provider49 = k5.d_2.o(this.appComponent, 49);
      this.provider48 = k5.d_2.o(this.appComponent, 48);
      this.provider56 = k5.d_2.o(this.appComponent, 56);
      this.provider55 = k5.d_2.o(this.appComponent, 55);
      this.provider54 = k5.d_2.o(this.appComponent, 54);
      this.provider57 = k5.d_2.o(this.appComponent, 57);
      this.provider59 = k5.d_2.o(this.appComponent, 59);
      this.provider58 = k5.d_2.o(this.appComponent, 58);
      this.provider60 = k5.d_2.o(this.appComponent, 60);
      this.provider53 = k5.d_2.o(this.appComponent, 53);
      this.provider61 = k5.d_2.o(this.appComponent, 61);
      this.provider64 = k5.d_2.o(this.appComponent, 64);
      this.provider63 = k5.d_2.o(this.appComponent, 63);
      this.provider62 = k5.d_2.o(this.appComponent, 62);
      this.provider65 = k5.d_2.o(this.appComponent, 65);
      this.provider68 = k5.d_2.o(this.appComponent, 68);
      this.provider69 = k5.d_2.o(this.appComponent, 69);
      this.provider72 = k5.d_2.o(this.appComponent, 72);
      this.provider71 = k5.d_2.o(this.appComponent, 71);
      this.provider74 = k5.d_2.o(this.appComponent, 74);
      this.provider73 = k5.d_2.o(this.appComponent, 73);
      this.provider75 = k5.d_2.o(this.appComponent, 75);
      this.provider76 = k5.d_2.o(this.appComponent, 76);
      this.provider70 = k5.d_2.o(this.appComponent, 70);
      this.provider77 = k5.d_2.o(this.appComponent, 77);
      this.provider67 = k5.d_2.o(this.appComponent, 67);
      this.provider78 = k5.d_2.o(this.appComponent, 78);
      this.provider66 = k5.d_2.o(this.appComponent, 66);
      this.provider80 = k5.d_2.o(this.appComponent, 80);
      this.provider79 = k5.d_2.o(this.appComponent, 79);
      this.provider81 = k5.d_2.o(this.appComponent, 81);
      this.provider82 = k5.d_2.o(this.appComponent, 82);
      this.provider83 = k5.d_2.o(this.appComponent, 83);
      this.provider84 = k5.d_2.o(this.appComponent, 84);
      this.provider85 = k5.d_2.o(this.appComponent, 85);
      this.provider88 = k5.d_2.o(this.appComponent, 88);
      this.provider87 = k5.d_2.o(this.appComponent, 87);
      this.provider89 = k5.d_2.o(this.appComponent, 89);
      this.provider90 = k5.d_2.o(this.appComponent, 90);
      this.provider86 = k5.d_2.o(this.appComponent, 86);
      this.provider91 = k5.d_2.o(this.appComponent, 91);
      this.provider94 = k5.d_2.o(this.appComponent, 94);
      this.provider93 = k5.d_2.o(this.appComponent, 93);
      this.provider95 = k5.d_2.o(this.appComponent, 95);
      this.provider97 = k5.d_2.o(this.appComponent, 97);
      this.provider96 = k5.d_2.o(this.appComponent, 96);
      this.provider92 = k5.d_2.o(this.appComponent, 92);
      this.provider99 = k5.d_2.o(this.appComponent, 99);
      this.provider100 = k5.d_2.o(this.appComponent, 100);
      this.provider98 = k5.d_2.o(this.appComponent, 98);
      this.provider101 = k5.d_2.o(this.appComponent, 101);
      this.provider103 = k5.d_2.o(this.appComponent, 103);
      this.provider102 = k5.d_2.o(this.appComponent, 102);
      this.provider105 = k5.d_2.o(this.appComponent, 105);
      this.provider104 = k5.d_2.o(this.appComponent, 104);
      this.provider106 = k5.d_2.o(this.appComponent, 106);
      this.provider107 = k5.d_2.o(this.appComponent, 107);
      this.provider108 = k5.d_2.o(this.appComponent, 108);
      this.provider109 = k5.d_2.o(this.appComponent, 109);
      this.provider110 = k5.d_2.o(this.appComponent, 110);
      this.provider111 = k5.d_2.o(this.appComponent, 111);
      this.provider112 = k5.d_2.o(this.appComponent, 112);
      this.provider114 = k5.d_2.o(this.appComponent, 114);
      this.provider113 = k5.d_2.o(this.appComponent, 113);
      this.provider115 = k5.d_2.o(this.appComponent, 115);
      this.provider116 = k5.d_2.o(this.appComponent, 116);
      this.provider117 = k5.d_2.o(this.appComponent, 117);
      this.provider118 = k5.d_2.o(this.appComponent, 118);
      this.provider120 = k5.d_2.o(this.appComponent, 120);
      this.provider119 = k5.d_2.o(this.appComponent, 119);
      this.provider121 = k5.d_2.o(this.appComponent, 121);
      this.provider122 = k5.d_2.o(this.appComponent, 122);
      this.provider124 = k5.d_2.o(this.appComponent, 124);
      this.provider123 = k5.d_2.o(this.appComponent, 123);
      this.provider125 = k5.d_2.o(this.appComponent, 125);
      this.provider126 = k5.d_2.o(this.appComponent, 126);
      this.provider127 = k5.d_2.o(this.appComponent, 127);
      this.provider128 = k5.d_2.o(this.appComponent, 128);
      this.provider129 = k5.d_2.o(this.appComponent, 129);
      this.provider130 = k5.d_2.o(this.appComponent, 130);
      this.provider131 = k5.d_2.o(this.appComponent, 131);
      this.provider133 = k5.d_2.o(this.appComponent, 133);
      this.provider132 = k5.d_2.o(this.appComponent, 132);
      this.provider134 = k5.d_2.o(this.appComponent, 134);
      this.provider135 = k5.d_2.o(this.appComponent, 135);
      this.provider136 = k5.d_2.o(this.appComponent, 136);
   }
}
