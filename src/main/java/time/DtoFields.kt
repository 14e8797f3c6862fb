package time

import com.ixrolin.xiang.data.dto.CityDto

// CityDto keeps its JSON (snake_case) property names; EventTimes reads them by these names.
internal val CityDto.nameZh: String? get() = name_zh
internal val CityDto.nameEn: String? get() = name_en
