/*
 * Lays out an event detail screen, taking a composer as p1 and a changed mask as p2. An outer
 * full-size box carries a pointer-input block for pointerTarget and holds two children: a list
 * driven by listState, and a toolbar row. The list's content is an EventListContent built from
 * most of the fields. The toolbar row holds a back button and an actions row, which contains a
 * share button and a menu box. Each click or content block is stored through b0 and reused from
 * G() until one of its checked inputs changes, and the menu box feeds menuExpanded and
 * menuActionState into EventToolbarContent variant 1.
 */
package app.event

import androidx.compose.foundation.layout.FillElement
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import common.AppCompositionLocals
import common.PointerInputLambda

/**
 * Every constructor argument is copied into a public field for invoke to read. Twenty-two of them
 * go only into the EventListContent block, while pointerTarget, listState, onBack, onShare,
 * shareState, menuExpanded and menuActionState are used directly by the box, the list and the
 * toolbar.
 */
class EventDetailContent(
    pointerTarget: sg.i0_2,
    listState: d0.b0_2,
    event: EventDto,
    detailState: y0.v0_2,
    items: sf.b_2,
    contentState: EventContentState,
    firstListFlag: Boolean,
    firstListState: y0.v0_2,
    secondListState: y0.v0_2,
    thirdListState: y0.v0_2,
    secondListFlag: Boolean,
    firstListCallback: Function1<*, *>,
    secondListCallback: Function1<*, *>,
    thirdListFlag: Boolean,
    listText: String,
    listData: wa.b_2,
    listItemCallback: Function2<*, *, *>,
    fourthListFlag: Boolean,
    fourthListState: y0.v0_2,
    fifthListState: y0.v0_2,
    listModel: tb.f0_2,
    thirdListCallback: Function1<*, *>,
    sixthListState: y0.v0_2,
    listEntries: i1.x_2,
    onBack: Function0<*>,
    onShare: Function0<*>,
    shareState: y0.v0_2,
    menuExpanded: y0.v0_2,
    menuActionState: y0.v0_2
) : Function2<Any?, Any?, Any?> {
    @JvmField val pointerTarget: sg.i0_2 = pointerTarget
    @JvmField val listState: d0.b0_2 = listState
    @JvmField val event: EventDto = event
    @JvmField val detailState: y0.f2_2 = detailState
    @JvmField val items: List<*> = items
    @JvmField val contentState: EventContentState = contentState
    @JvmField val firstListFlag: Boolean = firstListFlag
    @JvmField val firstListState: y0.v0_2 = firstListState
    @JvmField val secondListState: y0.f2_2 = secondListState
    @JvmField val thirdListState: y0.f2_2 = thirdListState
    @JvmField val secondListFlag: Boolean = secondListFlag
    @JvmField val firstListCallback: Function1<*, *> = firstListCallback
    @JvmField val secondListCallback: Function1<*, *> = secondListCallback
    @JvmField val thirdListFlag: Boolean = thirdListFlag
    @JvmField val listText: String = listText
    @JvmField val listData: wa.b_2 = listData
    @JvmField val listItemCallback: Function2<*, *, *> = listItemCallback
    @JvmField val fourthListFlag: Boolean = fourthListFlag
    @JvmField val fourthListState: y0.v0_2 = fourthListState
    @JvmField val fifthListState: y0.f2_2 = fifthListState
    @JvmField val listModel: tb.f0_2 = listModel
    @JvmField val thirdListCallback: Function1<*, *> = thirdListCallback
    @JvmField val sixthListState: y0.v0_2 = sixthListState
    @JvmField val listEntries: i1.x_2 = listEntries
    @JvmField val onBack: Function0<*> = onBack
    @JvmField val onShare: Function0<*> = onShare
    @JvmField val shareState: y0.v0_2 = shareState
    @JvmField val menuExpanded: y0.v0_2 = menuExpanded
    @JvmField val menuActionState: y0.v0_2 = menuActionState

    /**
     * p1 must be a y0.o_2 that is also a y0.r_2, and p2 must be a Number, or the casts throw. None
     * of the V() calls is closed until the four p(true) calls at the end. So the toolbar row sits
     * inside the outer box, the actions row inside the toolbar row, and the menu box inside the
     * actions row.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as y0.o_2
        // Only the two low bits of p2 count. For example, p2 = 6 gives 2, so the body is skipped
        // after K() when x() also returns true, while p2 = 7 gives 3 and always builds the screen.
        val changed = (p2 as Number).toInt() and 3
        if (changed == 2) {
            val skipComposer = composer as y0.r_2
            if (skipComposer.x()) {
                skipComposer.K()
                return Unit
            }
        }
        // The same fillMaxSize element is shared by the outer box modifier and the list call.
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
        val composerImpl = composer as y0.r_2
        composerImpl.R(693272598)
        val pointerTarget = this.pointerTarget
        val pointerTargetChanged = composerImpl.h(pointerTarget)
        var pointerInputBlock = composerImpl.G()
        val empty = y0.n_2.a
        // The pointer block is rebuilt only when h(pointerTarget) returns true or G() returns the
        // empty sentinel, as on the first pass; otherwise the stored PointerInputLambda is reused.
        if (pointerTargetChanged || pointerInputBlock === empty) {
            pointerInputBlock = PointerInputLambda(pointerTarget, null, 25)
            composerImpl.b0(pointerInputBlock)
        }
        val pointerInput = pointerInputBlock as Function2<*, *, *>
        composerImpl.p(false)
        val boxModifier = d2.y_2.a(fillMaxSize, Unit, pointerInput)
        val topStart = k1.b_2.a
        val boxMeasurePolicy = c0.q_2.e(topStart, false)
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterialized = k1.a_2.c(boxModifier, composerImpl)
        val nodeFactory = j2.j_2.b
        composerImpl.V()
        // O picks between l(nodeFactory) and e0() before the node's values are set, and the same
        // pattern repeats for all four nodes below.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        val setMeasurePolicy = j2.j_2.f
        y0.i2_2.a(setMeasurePolicy, boxMeasurePolicy, composerImpl)
        val setCompositionLocals = j2.j_2.e
        y0.i2_2.a(setCompositionLocals, boxLocals, composerImpl)
        val setKeyHash = j2.j_2.g
        // The key hash, read from P before the node started, is written through sa.c_2.v when O is
        // set or when G() no longer equals it.
        if (composerImpl.O || composerImpl.G() != boxKeyHash) {
            sa.c_2.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        val setModifier = j2.j_2.d
        y0.i2_2.a(setModifier, boxMaterialized, composerImpl)
        // Bottom padding: system insets plus the app-provided extra inset
        val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f,
                c0.b_2.d(c0.v0_2.e(composerImpl).e, composerImpl).a() +
                        (composerImpl.k(AppCompositionLocals.localBottomInset) as e3.e_2).a, 7)
        // All twenty checked inputs are combined into listInvalid with the non-short-circuit or,
        // so every f, g and h call runs on each pass even after one has returned true. Booleans go
        // through g and the rest through f or h. sixthListState and listEntries are passed to
        // EventListContent without a check, so a change in only those two keeps the stored block.
        composerImpl.R(-1717818525)
        val event = this.event
        var listInvalid = composerImpl.h(event)
        val detailState = this.detailState
        listInvalid = listInvalid or composerImpl.f(detailState)
        val items = this.items
        listInvalid = listInvalid or composerImpl.h(items)
        val contentState = this.contentState
        listInvalid = listInvalid or composerImpl.h(contentState)
        val firstListFlag = this.firstListFlag
        listInvalid = listInvalid or composerImpl.g(firstListFlag)
        val firstListState = this.firstListState
        listInvalid = listInvalid or composerImpl.f(firstListState)
        val secondListState = this.secondListState
        listInvalid = listInvalid or composerImpl.f(secondListState)
        val thirdListState = this.thirdListState
        listInvalid = listInvalid or composerImpl.f(thirdListState)
        val secondListFlag = this.secondListFlag
        listInvalid = listInvalid or composerImpl.g(secondListFlag)
        val firstListCallback = this.firstListCallback
        listInvalid = listInvalid or composerImpl.f(firstListCallback)
        val secondListCallback = this.secondListCallback
        listInvalid = listInvalid or composerImpl.f(secondListCallback)
        val thirdListFlag = this.thirdListFlag
        listInvalid = listInvalid or composerImpl.g(thirdListFlag)
        val listText = this.listText
        listInvalid = listInvalid or composerImpl.f(listText)
        val listData = this.listData
        listInvalid = listInvalid or composerImpl.h(listData)
        val listItemCallback = this.listItemCallback
        listInvalid = listInvalid or composerImpl.f(listItemCallback)
        val fourthListFlag = this.fourthListFlag
        listInvalid = listInvalid or composerImpl.g(fourthListFlag)
        val fourthListState = this.fourthListState
        listInvalid = listInvalid or composerImpl.f(fourthListState)
        val fifthListState = this.fifthListState
        listInvalid = listInvalid or composerImpl.f(fifthListState)
        val listModel = this.listModel
        listInvalid = listInvalid or composerImpl.h(listModel)
        val thirdListCallback = this.thirdListCallback
        listInvalid = listInvalid or composerImpl.f(thirdListCallback)
        var listContentBlock = composerImpl.G()
        if (listInvalid || listContentBlock === empty) {
            // The arguments follow a different order than the fields: the four flags come first,
            // and sixthListState comes before firstListState. Keep this order in step with the
            // EventListContent constructor.
            val content = EventListContent(firstListFlag, secondListFlag, thirdListFlag, fourthListFlag, event,
                    detailState, items, contentState, sixthListState, firstListState, secondListState,
                    thirdListState, firstListCallback, secondListCallback, listText, listData, listItemCallback,
                    fourthListState, fifthListState, listModel, listEntries, thirdListCallback)
            composerImpl.b0(content)
            listContentBlock = content
        }
        val listContent = listContentBlock as Function1<*, *>
        composerImpl.p(false)
        // The list gets the caller's listState, the bottom-only contentPadding, and listContent,
        // whether that block was reused or rebuilt.
        f8.k0_2.c(fillMaxSize, listState, contentPadding, null, null, null, false, listContent, composerImpl, 6, 248)
        val modifierCompanion = k1.n_2.a
        val toolbarModifier = androidx.compose.foundation.layout.a_2.m(
                c0.b_2.k(androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)), 8, 4)
        val spaceBetween = c0.j_2.g
        val centerVertically = k1.b_2.k
        // The toolbar row has two children, the back button and the actions row, which are placed
        // by spaceBetween and centerVertically.
        val toolbarMeasurePolicy = c0.q1_2.b(spaceBetween, centerVertically, composerImpl, 54)
        val toolbarKeyHash = composerImpl.P
        val toolbarLocals = composerImpl.m()
        val toolbarMaterialized = k1.a_2.c(toolbarModifier, composerImpl)
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        y0.i2_2.a(setMeasurePolicy, toolbarMeasurePolicy, composerImpl)
        y0.i2_2.a(setCompositionLocals, toolbarLocals, composerImpl)
        if (composerImpl.O || composerImpl.G() != toolbarKeyHash) {
            sa.c_2.v(toolbarKeyHash, composerImpl, toolbarKeyHash, setKeyHash)
        }
        y0.i2_2.a(setModifier, toolbarMaterialized, composerImpl)
        val backIcon = a.a_2.v()
        val backLabel = de.a_2.X(composerImpl, R.string.common_back)
        // onBack is handed straight to the button with no stored wrapper, unlike the share and
        // menu clicks below.
        mh.d_2.l(0, onBack, backLabel, backIcon, composerImpl)
        val actionsMeasurePolicy = c0.q1_2.b(c0.j_2.a, centerVertically, composerImpl, 48)
        val actionsKeyHash = composerImpl.P
        val actionsLocals = composerImpl.m()
        val actionsMaterialized = k1.a_2.c(modifierCompanion, composerImpl)
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        y0.i2_2.a(setMeasurePolicy, actionsMeasurePolicy, composerImpl)
        y0.i2_2.a(setCompositionLocals, actionsLocals, composerImpl)
        if (composerImpl.O || composerImpl.G() != actionsKeyHash) {
            sa.c_2.v(actionsKeyHash, composerImpl, actionsKeyHash, setKeyHash)
        }
        y0.i2_2.a(setModifier, actionsMaterialized, composerImpl)
        composerImpl.R(-1257070248)
        val onShare = this.onShare
        // Only onShare is checked. shareState is captured in EventClickLambda, so a new shareState
        // on its own keeps the earlier block.
        val onShareChanged = composerImpl.f(onShare)
        var shareClickBlock = composerImpl.G()
        if (onShareChanged || shareClickBlock === empty) {
            shareClickBlock = EventClickLambda(onShare, shareState)
            composerImpl.b0(shareClickBlock)
        }
        val shareClick = shareClickBlock as Function0<*>
        composerImpl.p(false)
        val shareIcon = r3.a_2.J()
        mh.d_2.l(0, shareClick, de.a_2.X(composerImpl, R.string.event_action_share), shareIcon, composerImpl)
        val menuBoxMeasurePolicy = c0.q_2.e(topStart, false)
        val menuBoxKeyHash = composerImpl.P
        val menuBoxLocals = composerImpl.m()
        val menuBoxMaterialized = k1.a_2.c(modifierCompanion, composerImpl)
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        y0.i2_2.a(setMeasurePolicy, menuBoxMeasurePolicy, composerImpl)
        y0.i2_2.a(setCompositionLocals, menuBoxLocals, composerImpl)
        if (composerImpl.O || composerImpl.G() != menuBoxKeyHash) {
            sa.c_2.v(menuBoxKeyHash, composerImpl, menuBoxKeyHash, setKeyHash)
        }
        y0.i2_2.a(setModifier, menuBoxMaterialized, composerImpl)
        composerImpl.R(654865446)
        var openMenuBlock = composerImpl.G()
        val menuExpanded = this.menuExpanded
        // This check tests only for the empty sentinel, so the first block built is kept on later
        // passes even if menuExpanded becomes a different object. The dismiss block below follows
        // the same rule.
        if (openMenuBlock === empty) {
            openMenuBlock = EventClickLambda(15, menuExpanded)
            composerImpl.b0(openMenuBlock)
        }
        val openMenu = openMenuBlock as Function0<*>
        composerImpl.p(false)
        // Builds the Outlined.MoreVert icon once and caches it
        var moreVertIcon = rf.e0_2.e
        // Once rf.e0_2.e holds an icon, later passes skip building the path and reuse that icon.
        if (moreVertIcon == null) {
            // The path is built in three runs of calls, each ended by k(). It is then added to
            // builder with the fill, and b() produces the icon that is stored back into rf.e0_2.e.
            val builder = x1.d_2("Outlined.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = r1.v0_2(r1.w_2.b)
            val path = k5.d_2.d(12.0f, 8.0f)
            path.m(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.A(-0.9f, -2.0f, -2.0f, -2.0f)
            path.A(-2.0f, 0.9f, -2.0f, 2.0f)
            path.A(0.9f, 2.0f, 2.0f, 2.0f)
            path.k()
            path.v(12.0f, 10.0f)
            path.m(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.A(0.9f, 2.0f, 2.0f, 2.0f)
            path.A(2.0f, -0.9f, 2.0f, -2.0f)
            path.A(-0.9f, -2.0f, -2.0f, -2.0f)
            path.k()
            path.v(12.0f, 16.0f)
            path.m(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.A(0.9f, 2.0f, 2.0f, 2.0f)
            path.A(2.0f, -0.9f, 2.0f, -2.0f)
            path.A(-0.9f, -2.0f, -2.0f, -2.0f)
            path.k()
            x1.d_2.a(builder, path.a, fill)
            moreVertIcon = builder.b()
            rf.e0_2.e = moreVertIcon
        }
        mh.d_2.l(6, openMenu, de.a_2.X(composerImpl, R.string.event_menu_report), moreVertIcon, composerImpl)
        // expanded is read from menuExpanded on every pass, and a null or non-Boolean value throws
        // at this cast.
        val expanded = menuExpanded.value as Boolean
        composerImpl.R(654876647)
        var dismissMenuBlock = composerImpl.G()
        if (dismissMenuBlock === empty) {
            dismissMenuBlock = EventClickLambda(16, menuExpanded)
            composerImpl.b0(dismissMenuBlock)
        }
        val dismissMenu = dismissMenuBlock as Function0<*>
        composerImpl.p(false)
        // The menu call gets the current expanded value, dismissMenu, and an EventToolbarContent
        // in variant 1, which builds the single item that holds menuExpanded and menuActionState.
        u0.n_2.a(expanded, dismissMenu, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                g1.c_2.d(1598325736, EventToolbarContent(menuExpanded, menuActionState, 1), composerImpl),
                composerImpl, 48, 2044)
        // There is one p(true) call for each V() above, closing in reverse order of opening: menu
        // box, actions row, toolbar row, outer box.
        composerImpl.p(true)
        composerImpl.p(true)
        composerImpl.p(true)
        composerImpl.p(true)
        return Unit
    }
}
